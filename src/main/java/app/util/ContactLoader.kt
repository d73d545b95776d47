/*
 * Queries every phone row of the contacts provider and rewrites each number to E.164 for the
 * country stored under detected_country in remote config. Only rows whose result is a valid mobile
 * number are kept. Each kept row becomes a Contact holding the raw, E.164, national, international
 * and whitespace-free forms plus the photo URI. A contact whose match key equals one already kept
 * is dropped, so the first row wins. A SecurityException from the query becomes a failed Result;
 * otherwise the list, possibly empty, is returned as a success.
 */
package app.util

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import app.config.RemoteConfigStore
import app.model.Contact
import com.google.i18n.phonenumbers.NumberParseException

class ContactLoader(private val context: Context) {

    fun loadContacts(): Result<List<Contact>> {
        val contacts = mutableListOf<Contact>()
        try {
            val phones = context.contentResolver.run {
                // The column indexes used below follow this order: 0 display name, 1 raw number, 2
                // normalized number, 3 photo URI.
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                )
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
            }
            // This is the region used to parse numbers that carry no country prefix, and the same
            // value drives the validity and mobile checks.
            val country = RemoteConfigStore.getInstance(context).getString("detected_country")
            phones?.let {

                // A null cursor skips the whole block and an empty one fails moveToFirst, so both
                // end in a successful empty list.
                if (it.moveToFirst()) {
                    do {
                        // Prefer the normalized number, fall back to the raw one
                        val phone = try {
                            StringUtils.instance.formatE164(country, it.getString(2))
                        }catch (e : NumberParseException){
                            try{
                                StringUtils.instance.formatE164(country, it.getString(1))
                            }catch (e : NumberParseException){
                                // When neither column parses, continue jumps to the moveToNext
                                // condition, so the row is dropped without ending the loop.
                                continue
                            }
                        }

                        val validPhone = StringUtils.instance.isValidPhone(country, phone)
                        val mobilePhone = StringUtils.instance.isMobilePhone(country, phone)
                        // A number must parse, be valid and be of mobile type for the country; a
                        // valid fixed-line number is skipped here.
                        if(phone.isNotEmpty() && validPhone && mobilePhone) {
                            // The new contact is added only if no contact already in the list has
                            // the same getMatchKey value, which is found by scanning the list
                            // built so far.
                            Contact().apply {
                                setDisplayName(it.getString(0))
                                setRawNumber(it.getString(1))
                                setPhoneNumber(phone)
                                try{
                                    // A parse failure stores the E.164 string instead, so the
                                    // national and international fields are not left unset by that
                                    // error.
                                    setNationalNumber(StringUtils.instance.formatNational(phone))
                                }catch(e : NumberParseException){
                                    setNationalNumber(phone)
                                }
                                try{
                                    setInternationalNumber(StringUtils.instance.formatInternational(phone))
                                }catch(e : NumberParseException){
                                    setInternationalNumber(phone)
                                }
                                // Every whitespace character is stripped from getFormattedNumber's
                                // result; a null result stays null.
                                setCompactNumber(getFormattedNumber()?.replace("\\s".toRegex(), ""))
                                setPhotoUri(it.getString(3))
                            }.takeIf { contact ->
                                contacts.find { item -> item.getMatchKey() == contact.getMatchKey() } == null
                            }?.let { contact -> contacts.add(contact) }
                        }
                    } while (it.moveToNext())
                }
                it.close()
            }
        } catch (e: SecurityException) {
            // This is reached when the provider refuses the query for lack of READ_CONTACTS, and
            // the caller receives the exception inside the failed Result.
            Logger.instance.logDebug("Tamed", "ContactUtils.getContacts() ${Manifest.permission.READ_CONTACTS} no approved")
            return Result.failure(e)
        }
        return Result.success(contacts)
    }
}
