/*
 * Turns a LatLng received in an intent into an AddressBean and sends it back through the
 * ResultReceiver carried by the same intent. The platform Geocoder is tried first. If it throws or
 * finds no address, the coordinates go to the API getAddress call instead. Every outcome goes
 * through sendResult: resultOk with an address, or resultError with a localized message. Callers
 * must put extras under receiverKey and locationDataKey, and they read the address back under
 * resultAddressKey.
 */
package fr.belsavel.belsavel.app.services

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.content.IntentCompat
import app.api.getAddress
import app.api.ApiClient
import com.google.android.gms.maps.model.LatLng
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import app.model.AddressBean
import app.util.Logger
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Asynchronously handles an intent using a worker thread.
 * The Android reverse geocoder is used as first try and the API reverse geocode is
 * the fail safe method
 * 0 => getAddress succeed
 * 1 => getAddress fail
 */
class FetchAddressIntentService : InjectableIntentService(
    FetchAddressIntentService::class.java.simpleName
) {

    /**
     * This is filled by injection and is only touched on the API fallback path. Reading it before
     * injection has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiManager: ApiClient

    /**
     * This is reassigned for each handled intent. sendResult depends on it being non-null, which
     * onHandleIntent guarantees by returning early when the extra is missing.
     */
    private var receiver: ResultReceiver? = null

    /**
     * Sends a resultCode and message to the receiver
     */
    private fun sendResult(resultCode: Int, message: String?, address: AddressBean?) {
        // Both keys are always written: the message is null on success and the address is null on
        // error.
        val bundle = Bundle().apply {
            putString(resultErrorKey, message)
            putParcelable(resultAddressKey, address)
        }
        receiver!!.send(resultCode, bundle)
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            receiver = IntentCompat.getParcelableExtra(intent, receiverKey, ResultReceiver::class.java)

            // Without a receiver there is nowhere to report anything, so the intent is dropped
            // after a debug log.
            if (receiver == null) {
                Logger.instance.logDebug(
                    "Tamed",
                    "No receiver received. There is nowhere to send the results."
                )
                return
            }

            val locationData: LatLng? = IntentCompat.getParcelableExtra(intent, locationDataKey, LatLng::class.java)
            // Missing coordinates are reported to the receiver as an error, not silently dropped.
            if (locationData == null) {
                val errorMessage = "No location data provided"
                Logger.instance.logDebug("Tamed", errorMessage)
                sendResult(resultError, errorMessage, null)
                return
            }

            val geocoder = Geocoder(this, Locale.getDefault())
            var addresses: List<Address>? = null
            // On IOException or IllegalArgumentException, addresses stays null, so the code below
            // takes the API fallback instead of failing.
            try {
                addresses = geocoder.getFromLocation(
                    locationData.latitude, locationData.longitude,
                    // Get just a single address.
                    1
                )
            } catch (e: IOException) {
                val errorMessage = getString(R.string.fetch_address_service_error_message)
                Logger.instance.logError("Tamed", errorMessage, e)
            } catch (e: IllegalArgumentException) {
                Logger.instance.logError(
                    "Tamed",
                    "Invalid latitude or longitude used : Latitude = " +
                        "${locationData.latitude}, Longitude = " +
                        "${locationData.longitude}",
                    e
                )
            }

            // Handle case where no reverse geocode has been retrieved
            if (addresses == null || addresses.isEmpty()) {
                // Fall back to the API reverse geocode
                val params = Bundle()
                // The coordinates travel as Double.toString text; for example, 48.85 becomes
                // "48.85".
                params.putString("latitude", locationData.latitude.toString())
                params.putString("longitude", locationData.longitude.toString())

                // The position is overwritten with the requested coordinates, so callers get back
                // the point they asked about.
                apiManager.getAddress(params)
                    .onSuccess { address ->
                        address.position = LatLng(locationData.latitude, locationData.longitude)
                        sendResult(resultOk, null, address)
                    }
                    .onFailure { error ->
                        val messageId: Int = when (error) {
                            is NoInternetConnectionException -> R.string.retrofit_no_internet_connection_exception_message
                            is PoorNetworkException -> R.string.retrofit_poor_network_exception_message
                            is UnauthorizedException -> R.string.retrofit_401_exception_message
                            else -> R.string.retrofit_exception_message
                        }
                        // The known network and auth exceptions each map to their own string
                        // resource; any other error gets the generic message.
                        val errorMessage = getString(messageId)
                        sendResult(resultError, errorMessage, null)
                    }
            } else {
                // Le reverse geocode trouve une adresse
                val address = addresses[0]
                // notes holds the full first address line, while the fields below hold its parts.
                val addressToReturn = AddressBean()
                addressToReturn.notes = address.getAddressLine(0)
                addressToReturn.position = LatLng(locationData.latitude, locationData.longitude)

                // featureName is kept only when it differs from both thoroughfare and locality.
                // With featureName "12", thoroughfare "Rue X" and locality "Paris", the result is
                // "12 Rue X". If featureName is also "Rue X", the result is just "Rue X".
                val street = ("" +
                    if (!address.featureName.isNullOrEmpty() &&
                        address.featureName != address.thoroughfare &&
                        address.featureName != address.locality
                    ) "${address.featureName} "
                    else "") +
                    if (!address.thoroughfare.isNullOrEmpty() && address.thoroughfare != address.locality)
                        address.thoroughfare
                    else ""
                // trim drops the trailing space left when featureName is used but thoroughfare is
                // empty, for example "12 " becomes "12".
                addressToReturn.street = street.trim()
                addressToReturn.postalCode =
                    if (!address.postalCode.isNullOrEmpty()) address.postalCode else ""
                addressToReturn.city =
                    if (!address.locality.isNullOrEmpty()) address.locality else ""
                // The country is stored as a lowercase ISO code, for example "FR" becomes "fr";
                // Kotlin's lowercase() uses the root locale, so the result does not depend on the
                // device language.
                addressToReturn.country =
                    if (!address.countryCode.isNullOrEmpty()) address.countryCode.lowercase() else ""
                sendResult(resultOk, null, addressToReturn)
            }
        }
    }

    /**
     * Constants for communication with the [FetchAddressIntentService].
     */
    companion object {
        /**
         * These result codes are passed as resultCode to ResultReceiver.send.
         */
        val resultOk = 0
        val resultError = 1
        val receiverKey = "dk.fdm.tamed.RECEIVER"
        val resultAddressKey = "dk.fdm.tamed.RESULT_ADDRESS_KEY"
        private val resultErrorKey = "dk.fdm.tamed.RESULT_ERROR_KEY"
        val locationDataKey = "dk.fdm.tamed.LOCATION_DATA_EXTRA"
    }
}
