/*
 * Validates a phone number for a country code, then sends it as an E.164 phone field, with an
 * optional recaptcha token, through ApiDataSource. submitPhoneNumber is the entry point.
 * loginWithPhone runs the request in viewModelScope with the loading flag set around it, and
 * routes an account-suspended failure to suspendedLiveData.
 */
package app.login

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import app.util.StringUtils
import fr.belsavel.belsavel.R
import com.google.i18n.phonenumbers.NumberParseException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import kotlinx.coroutines.launch

class LoginViewModel(private val accountRepository: ApiDataSource) : BaseViewModel() {

    val suspendedLiveData = SingleLiveEvent<Boolean>()

    private fun loginWithPhone(phoneNumber: String, countryCode: String, recaptcha: String?) {

        val formData = Bundle()
        formData.putString("phone", StringUtils.instance.formatE164(countryCode, phoneNumber))

        // The recaptcha field is added only when a token is supplied.
        if (recaptcha != null) formData.putString("recaptcha", recaptcha)

        viewModelScope.launch {
            setLoading(true)
            val result = accountRepository.sendForgottenEmail(formData)
            setLoading(false)
            result.onSuccess {
                handleError(result)
            }.onFailure {
                // Only a LoginAccountSuspendedException sets suspendedLiveData; every other
                // failure goes to handleError.
                if (it is LoginAccountSuspendedException)
                    suspendedLiveData.value = true
                else
                    handleError(result)
            }
        }
    }

    fun submitPhoneNumber(phoneNumber: String, selectedCountryCode: String, recaptcha: String?) {
        try {
            // Checks run in order, so the first failing one decides the message. A
            // NumberParseException from the phone utilities also reports an invalid number.
            if (phoneNumber.isEmpty()) {
                messageResId.value = R.string.text_dialog_button_empty
            } else if (!StringUtils.instance.isValidPhone(selectedCountryCode, phoneNumber)) {
                messageResId.value = R.string.error_invalid_phonenumber
            } else if (!StringUtils.instance.isMobilePhone(selectedCountryCode, phoneNumber)) {
                messageResId.value = R.string.error_not_mobile_phonenumber
            } else {
                loginWithPhone(phoneNumber, selectedCountryCode, recaptcha)
            }
        } catch (e: NumberParseException) {
            messageResId.value = R.string.error_invalid_phonenumber
        }
    }
}
