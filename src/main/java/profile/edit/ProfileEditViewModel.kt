/*
 * Backs a profile-editing screen: it loads the signed-in user into currentUser, keeps only the
 * fields that differ from that user in a private EditedFields record, and sends just those
 * differences to UserMeRepository. The birth date, gender, nationality and preference setters
 * record a change as soon as they are called, while the text fields are checked and compared only
 * inside saveProfile. Results reach the UI through one-shot events and through messageResId and
 * the loading state inherited from BaseViewModel. Comparisons depend on loadCurrentUser having
 * finished: while currentUser is null, any supplied text field or nationality counts as changed.
 */
package profile.edit

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.google.i18n.phonenumbers.NumberParseException
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictedSameGenderOnlyException
import fr.belsavel.belsavel.app.exceptions.ProfilePictureNotValidatedException
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.ride.UserMeRepository
import app.util.DateUtils
import app.util.Logger
import app.util.SingleLiveEvent
import app.util.StringUtils
import java.io.File
import java.util.Date

class ProfileEditViewModel(
    private val userMeRepository: UserMeRepository
) : BaseViewModel() {
    /**
     * Set to false when no field differed and no request was made, and to true only after the
     * repository reports success; failures post a message through messageResId instead.
     */
    val saveSucceeded = SingleLiveEvent<Boolean>()
    val pictureUploaded = SingleLiveEvent<Boolean>()
    val pictureNotValidated = SingleLiveEvent<Boolean>()
    val currentUser = MutableLiveData<UserMeBean>()
    /**
     * Seeded from the fetched user's description in loadCurrentUser, then replaced by the upload
     * result or by the URL carried on a rejected picture.
     */
    var profilePictureUrl: String? = null

    /**
     * Shared by the immediate setters and by recordChangedFields, so choices made before saving
     * are sent together with the text fields.
     */
    private val editedFields = EditedFields()

    /**
     * Puts each non-null edited field into the Bundle under its request key, and sends enum values
     * by their name. A supplied recaptcha also goes into the Bundle, so a request is made even
     * when no field changed.
     */
    private fun updateProfile(recaptcha: String?) {
        val map = Bundle()

        if (recaptcha != null)
            map.putString("recaptcha", recaptcha)

        editedFields.firstName?.apply { map.putString("first_name", this) }
        editedFields.lastName?.apply { map.putString("last_name", this) }
        editedFields.email?.apply { map.putString("email", this) }
        editedFields.phone?.apply { map.putString("phone", this) }

        editedFields.birthdate?.apply {
            map.putString("birth_date", DateUtils.formatDate(this))
        }
        editedFields.gender?.apply { map.putString("gender", this.name) }
        editedFields.nationality?.apply { map.putString("nationality", this) }

        editedFields.ambiance?.apply { map.putString("pref_ambiance", this.name) }
        editedFields.smoking?.apply { map.putString("pref_smoking", this.name) }
        editedFields.discussion?.apply { map.putString("pref_discussion", this.name) }

        editedFields.biographie?.apply { map.putString("biography", this) }

        // An empty Bundle means there is nothing to send, so the outcome is reported as
        // saveSucceeded false without any network call.
        if (map.isEmpty)
            saveSucceeded.value = false
        else
            viewModelScope.launch {
                // The loading state is turned on around the suspending update and turned off
                // before the result is handled.
                setLoading(true)
                userMeRepository.updateUserFromBundle(map).also {
                    setLoading(false)
                    if (it.isSuccess)
                        saveSucceeded.value = true
                    // For a same-gender conflict, the male message is chosen only when the current
                    // user is male; any other gender, or no loaded user, gets the female message.
                    it.exceptionOrNull()?.also { throwable ->
                        when (throwable) {
                            is ConflictedSameGenderOnlyException -> messageResId.value =
                                if (currentUser.value?.gender == UserProfile.Gender.male) R.string.same_gender_only_male else R.string.same_gender_only_female
                            else -> manageGenericServerResponse(it)
                        }
                    }
                }
            }
    }

    /**
     * Each field is set to null when it equals the current user's value, so unchanged fields drop
     * out of the request. For example, if the user's first name is "Ana", input "Ana" gives null,
     * while "Anna" gives "Anna".
     */
    private fun recordChangedFields(firstName: String, lastName: String, email: String, phoneCode: String, phone: String, biography: String) {
        val user = currentUser.value
        editedFields.apply {
            this.firstName = if (user?.firstName == firstName) null else firstName
            this.lastName = if (user?.surname == lastName) null else lastName
            this.email = if (user?.email == email) null else email
            try {
                // The phone is compared in its E.164 form, built from phoneCode and phone. If
                // parsing fails, the error is logged and the phone is treated as unchanged rather
                // than thrown.
                val phoneFormatted = StringUtils.instance.formatE164(phoneCode, phone)
                this.phone = if (user?.phone == phoneFormatted) null else phoneFormatted
            } catch (e: NumberParseException) {
                Logger.instance.logError("Tamed", "format phone number to E164", e)
                this.phone = null
            }
            this.biographie = if (user?.note == biography) null else biography
        }
    }

    /**
     * Checks run in order and stop at the first rule that fails, posting exactly one message.
     * Blank first name, last name, email and phone are rejected for every user. Only when all
     * checks pass are the changes recorded and sent.
     */
    fun saveProfile(recaptcha: String?, firstName: String, lastName: String, email: String, phoneCode: String, phone: String, biography: String) {
        try {
            when {
                firstName.isBlank() -> messageResId.value = R.string.errInvalidFirstName
                lastName.isBlank() -> messageResId.value = R.string.errInvalidLastName
                email.isBlank() -> messageResId.value = R.string.errInvalidEmailAddress
                phone.isBlank() -> messageResId.value = R.string.err_phone_number_invalid
                (currentUser.value?.kycStatus == UserMeBean.KycStatus.validation_asked) || (currentUser.value?.kycStatus == UserMeBean.KycStatus.validated) -> {
                    if (!StringUtils.instance.matchesPattern(email)) {
                        messageResId.value = R.string.errInvalidEmailFormat
                    } else if (!StringUtils.instance.isValidPhone(phoneCode, phone)) {
                        messageResId.value = R.string.errPhoneNumberFormat
                    } else if (!StringUtils.instance.isMobilePhone(phoneCode, phone)) {
                        messageResId.value = R.string.errPhoneMobileNumberRequired
                    } else {
                        recordChangedFields(firstName, lastName, email, phoneCode, phone, biography)
                        updateProfile(recaptcha)
                    }
                }
                else -> if (!StringUtils.instance.isValidName(firstName) || !StringUtils.instance.isValidName(
                        lastName
                    )
                ) {
                    messageResId.value = R.string.err_name_format_invalid
                } else if (!StringUtils.instance.matchesPattern(email)) {
                    messageResId.value = R.string.errInvalidEmailFormat
                } else if (!StringUtils.instance.isValidPhone(phoneCode, phone)) {
                    messageResId.value = R.string.errPhoneNumberFormat
                } else if (!StringUtils.instance.isMobilePhone(phoneCode, phone)) {
                    messageResId.value = R.string.errPhoneMobileNumberRequired
                } else {
                    recordChangedFields(firstName, lastName, email, phoneCode, phone, biography)
                    updateProfile(recaptcha)
                }
            }
        } catch (e: NumberParseException) {
            messageResId.value = R.string.errPhoneNumberFormat
        }
    }

    fun uploadProfilePicture(pictureUri: Uri) {
        viewModelScope.launch {
            setLoading(true)
            // The Uri path is required, and the !! fails on a Uri that has no path. A successful
            // result value is kept as profilePictureUrl.
            userMeRepository.readFileText(File(pictureUri.path!!)).also {
                setLoading(false)
                if (it.isSuccess) {
                    profilePictureUrl = it.getOrNull()
                    pictureUploaded.value = true
                }
                it.exceptionOrNull()?.also { throwable ->
                    when (throwable) {
                        is ProfilePictureNotValidatedException -> {
                            // A rejected picture still carries a URL, which is stored so the UI
                            // can show it alongside the pictureNotValidated event.
                            profilePictureUrl = throwable.pictureUrl
                            pictureNotValidated.value = true
                        }
                        else -> manageGenericServerResponse(it)
                    }
                }
            }
        }
    }

    /**
     * A pending edited birth date takes precedence; otherwise the loaded user's saved date is
     * returned.
     */
    val birthDate: Date? get() =
        if (editedFields.birthdate != null) {
            editedFields.birthdate
        } else {
            currentUser.value?.birthDate
        }

    /**
     * The dates are compared through DateUtils.formatDate text rather than Date equality. A change
     * is kept only when the new text is non-empty and differs from the saved one; otherwise any
     * pending birth-date edit is cleared.
     */
    fun setBirthDate(date: Date?) {
        val before = DateUtils.formatDate(currentUser.value?.birthDate)
        val after = DateUtils.formatDate(date)
        if (after.isNotEmpty() && before != after) {
            editedFields.birthdate = date
        } else {
            editedFields.birthdate = null
        }
    }

    fun setGender(gender: UserProfile.Gender) {
        // Choosing unknown, or the gender already saved, clears the pending change, so unknown is
        // never sent. The ambiance, discussion and smoking setters below follow the same rule for
        // their own unknown values.
        editedFields.gender = if ((currentUser.value?.gender == gender) || (gender == UserProfile.Gender.unknown)) null else gender
    }

    fun setNationality(nationality: String) {
        // Nationality has no unknown case; only a value equal to the saved one clears the pending
        // change.
        editedFields.nationality = if (currentUser.value?.nationality == nationality) null else nationality
    }

    fun setAmbiance(ambiance: UserProfile.AudioPreference) {
        editedFields.ambiance = if ((currentUser.value?.musicPreference == ambiance) || (ambiance == UserProfile.AudioPreference.unknown)) null else ambiance
    }

    fun setDiscussion(discussion: UserProfile.ChatPreference) {
        editedFields.discussion = if ((currentUser.value?.chatPreference == discussion) || (discussion == UserProfile.ChatPreference.unknown)) null else discussion
    }

    fun setSmoking(smoking: UserProfile.TriState) {
        editedFields.smoking = if ((currentUser.value?.smokingPreference == smoking) || (smoking == UserProfile.TriState.unknown)) null else smoking
    }

    /**
     * Only a NullPointerException is mapped to unauthorized. Other failures rethrown by getOrThrow
     * are not caught here. profilePictureUrl is set before currentUser, so observers of
     * currentUser already see the picture URL.
     */
    fun loadCurrentUser() {
        viewModelScope.launch {
            try {
                val user = userMeRepository.fetchProfile(false).getOrThrow()
                profilePictureUrl = user.description
                currentUser.value = user
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    // Holds only the values that differ from the current user; null means unchanged.
    private data class EditedFields(
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var phone: String? = null,
        var birthdate: Date? = null,
        var gender: UserProfile.Gender? = null,
        var nationality: String? = null,
        var ambiance: UserProfile.AudioPreference? = null,
        var smoking: UserProfile.TriState? = null,
        var discussion: UserProfile.ChatPreference? = null,
        var biographie: String? = null
    )
}
