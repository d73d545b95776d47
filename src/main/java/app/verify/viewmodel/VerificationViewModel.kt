/*
 * Drives contact verification. requestVerificationCode loads the profile into verificationData,
 * and submitVerification sends a request chosen by verificationType. It posts the success value to
 * verificationResult or passes the error to handleError. The phone branch reads its number from
 * verificationData, so the profile should be loaded before submitting. setLoading(false) is called
 * in this method only on success.
 */
package app.verify.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.data.models.UserMeBean.ContactType
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import app.util.StringUtils
import com.google.i18n.phonenumbers.NumberParseException
import kotlinx.coroutines.launch
import security.wall.SecurityWallRequestBean

class VerificationViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    var partnerUuid: String? = null
    val verificationData: MutableLiveData<UserMeBean> = MutableLiveData<UserMeBean>()
    val verificationResult: MutableLiveData<SecurityWallRequestBean> = MutableLiveData<SecurityWallRequestBean>()
    var verificationType: ContactType = ContactType.phone

    fun requestVerificationCode() {

        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed result's exception, but only a NullPointerException
                // is caught here, and it marks the user unauthorized.
                verificationData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (npe: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun submitVerification() {

        val bundle = Bundle().apply {
            // When partnerUuid is null or empty, the bundle stays empty and saveBundle gets no
            // partner key.
            if (!partnerUuid.isNullOrEmpty()) {
                putString("user_partner_uuid", partnerUuid)
            }
        }

        viewModelScope.launch {
            setLoading(true)
            val result: Result<SecurityWallRequestBean?> = when (verificationType) {
                ContactType.phone -> {
                    val phoneNumber =
                        verificationData.value?.phone.orEmpty().let {
                            try {
                                // A number that fails to parse is sent as stored, and with no
                                // phone loaded, orEmpty supplies an empty string.
                                StringUtils.formatNational(it)
                            } catch (e: NumberParseException) {
                                it
                            }
                        }

                    userMeRepository.findByUserId(phoneNumber)
                }
                ContactType.email -> {
                    // The email and partner-email branches map success to null, so observers of
                    // verificationResult receive null for them.
                    userMeRepository.clearSession().map { null }
                }
                ContactType.partner_email -> {
                    userMeRepository.saveBundle(bundle).map { null }
                }
                else -> {
                    Result.failure(Exception("VERIFICATION TYPE not managed : ${verificationType.name}"))
                }
            }
            result.onSuccess {
                setLoading(false)
                verificationResult.value = it
            }
            result.onFailure {
                handleError(it)
            }
        }
    }

}
