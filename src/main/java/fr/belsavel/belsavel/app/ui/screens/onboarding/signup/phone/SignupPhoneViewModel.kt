/*
 * Validates a phone number entered during signup, formats it to E.164 and requests a verification
 * code, publishing the outcome through signupResult. submitPhone checks for an empty, invalid or
 * non-mobile number before calling sendCode. sendCode and resendCode turn loading on and choose a
 * backend call depending on whether a SignupRequestBean was injected. Both pass their result to
 * handleResult, which clears loading and either emits the value or hands the failure to the
 * generic server-response handler.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.NumberParseException
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import app.model.SignupRequestBean
import app.ride.ApiDataSource
import app.ride.LocalStorage
import security.wall.SecurityWallRequestBean
import app.util.Logger
import app.util.SingleLiveEvent
import app.util.StringUtils
import app.ui.base.BaseViewModel

class SignupPhoneViewModel @AssistedInject constructor(
    private val accountRepository: ApiDataSource,
    private val userMeRepository: LocalStorage,
    @Assisted val phone: SignupRequestBean?
) : BaseViewModel() {

    /**
     * Emits the response of a successful code request; nothing is emitted on failure.
     */
    val signupResult = SingleLiveEvent<SecurityWallRequestBean>()

    private fun sendCode(token: String?, phoneNumber: String) {
        viewModelScope.launch {
            setLoading(true)
            // With a SignupRequestBean, the request carries its signupToken and a null token is
            // sent as an empty string; without one, the number goes to userMeRepository.findById
            // instead.
            val result: Result<SecurityWallRequestBean> = if (phone != null) {
                accountRepository.signupPhone(token.orEmpty(), phoneNumber, phone.signupToken)
            } else {
                userMeRepository.findById(phoneNumber)
            }
            handleResult(result)
        }
    }

    fun resendCode(token: String?, phoneNumber: String) {
        viewModelScope.launch {
            setLoading(true)
            // Same branching as sendCode, except that the fallback calls
            // userMeRepository.getLatest() and does not use the number.
            val result: Result<SecurityWallRequestBean> = if (phone != null) {
                accountRepository.resendSignupPhone(token.orEmpty(), phoneNumber, phone.signupToken)
            } else {
                userMeRepository.getLatest()
            }
            handleResult(result)

        }
    }

    fun submitPhone(
        token: String?,
        phoneCountryCode: String,
        phoneNumber: String
    ) {
        // The outer catch turns any NumberParseException escaping the validation checks into the
        // unsupported-country message.
        try {
            // An empty number shows the invalid message and stops here, because no other branch
            // runs.
            if (phoneNumber.isEmpty()) {
                showMessage(R.string.signup_phone_invalid)
            } else if (!StringUtils.isValidPhone(phoneCountryCode, phoneNumber)) {
                showMessage(R.string.signup_phone_unsupported_country)
                return
            } else if (!StringUtils.isMobilePhone(phoneCountryCode, phoneNumber)) {
                showMessage(R.string.signup_phone_not_mobile_line)
                return
            } else {
                // formatE164 can throw NumberParseException, which is logged and reported as an
                // unsupported country.
                try {
                    sendCode(
                        token,
                        StringUtils.formatE164(phoneCountryCode, phoneNumber)
                    )
                } catch (e: NumberParseException) {
                    Logger.error("Tamed", "format phone number to E164", e)
                    showMessage(R.string.signup_phone_unsupported_country)
                }
            }
        } catch (e: NumberParseException) {
            showMessage(R.string.signup_phone_unsupported_country)
        }
    }

    private fun handleResult(result: Result<SecurityWallRequestBean>) {
        // Loading is cleared before either branch, so it ends on success and failure alike.
        setLoading(false)
        if (result.isSuccess) {
            signupResult.setValue(result.getOrThrow())
        }
        if (result.exceptionOrNull() != null) {
            manageGenericServerResponse(result)
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(phone: SignupRequestBean?): SignupPhoneViewModel
    }

    companion object {
        @Suppress("SameParameterValue")
        fun provideFactory(
            assistedFactory: AssistedFactory,
            phone: SignupRequestBean?
        ) = object : ViewModelProvider.Factory {
            // Ignores modelClass and casts without a check, so it is only correct when asked for a
            // SignupPhoneViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(phone) as T
            }
        }
    }
}
