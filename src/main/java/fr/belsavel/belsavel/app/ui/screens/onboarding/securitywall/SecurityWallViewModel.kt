/*
 * Drives the security wall steps for one SecurityWallRequestBean supplied at construction:
 * checking status, submitting a code, and resending or requesting a code. Each action builds a
 * Bundle, adding "otp_token" only when the bean has one, then calls AuthRepository with the bean's
 * scope inside viewModelScope. Results reach the screen through the SingleLiveEvent fields,
 * through loading and message state inherited from BaseViewModel, or through
 * manageGenericServerResponse.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.model4.SmsReceiverEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ForbiddenException
import fr.belsavel.belsavel.app.exceptions.TooManyAttemptsException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import kotlinx.coroutines.launch
import security.wall.SecurityWallRequestBean
import app.ride.AuthRepository
import app.ride.UserMeRepository
import app.util.InstanceHolder
import app.util.SingleLiveEvent

class SecurityWallViewModel @AssistedInject constructor(
    private val securityWallRepository: AuthRepository,
    private val userMeRepository: UserMeRepository,
    @Assisted val securityWallRequestBean: SecurityWallRequestBean
) : BaseViewModel() {

    /**
     * Dagger generates this factory, which pairs the injected repositories with a bean given at
     * runtime.
     */
    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(securityWallRequest: SecurityWallRequestBean): SecurityWallViewModel
    }

    companion object {
        /**
         * The cast is unchecked, so this factory is only valid when the requested class is
         * SecurityWallViewModel or a supertype of it.
         */
        fun provideFactory(assistedFactory: Factory, securityWallRequestBean: SecurityWallRequestBean): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    assistedFactory.create(securityWallRequestBean) as T
            }
    }

    /** The request under the name the screen reads it by. */
    val securityWallRequest get() = securityWallRequestBean

    val validationUnauthorized = SingleLiveEvent<Boolean>()
    val forbidden = SingleLiveEvent<Boolean>()
    val tooManyAttempts = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<String>()
    /**
     * Any failed submit resets this to "manual".
     */
    var verificationMethod: String = "manual"
    /**
     * When true, a successful submit flushes UserMeRepository before the result is handled.
     */
    var shouldRefreshUser: Boolean = false

    /**
     * Sends only the token. Success is left to the caller, and loading state is not changed here.
     */
    fun checkStatus() {
        viewModelScope.launch {
            val params = Bundle()
            securityWallRequestBean.otpToken?.let {
                params.putString("otp_token", it)
            }
            with(securityWallRequestBean) {
                val result = securityWallRepository.authenticate(scope, params)
                result.onFailure {
                    when (it) {
                        is TooManyAttemptsException -> tooManyAttempts.value = true
                        is UnauthorizedException -> validationUnauthorized.value = true
                        else -> manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    fun submitCode(recaptcha: String?, code: String) {
        // The length must be exactly four, so "123" or "12345" fail locally without a network
        // call. Loading is cleared because the caller may already have set it.
        if (code.length != 4) {
            setLoading(false)
            messageResId.value = R.string.activity_security_wall_error_code_short
        } else {
            viewModelScope.launch {
                val params = Bundle().apply {
                    putString("otp_code", code)
                }
                // "otp_code" is always sent, while "otp_token" and "recaptcha" are sent only when
                // non-null.
                securityWallRequestBean.run {
                    otpToken?.let {
                        params.putString("otp_token", it)
                    }
                    if (recaptcha != null) {
                        params.putString("recaptcha", recaptcha)
                    }

                    val result = securityWallRepository.handleAuthenticationType(scope, params)
                    result.onSuccess {
                        if (shouldRefreshUser) {
                            userMeRepository.flush()
                        }
                        setLoading(false)
                        manageGenericServerResponse(result)
                    }.onFailure {
                        setLoading(false)
                        verificationMethod = "manual"
                        // Unlike checkStatus, a ForbiddenException here raises its own event.
                        when (it) {
                            is TooManyAttemptsException -> tooManyAttempts.value = true
                            is ForbiddenException -> forbidden.value = true
                            is UnauthorizedException -> validationUnauthorized.value = true
                            else -> manageGenericServerResponse(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading is on only around the call. On success the returned code is posted as an
     * SmsReceiverEvent through InstanceHolder, and a failure only clears loading.
     */
    fun resendCode() {
        viewModelScope.launch {
            val debugMode = Bundle()
            securityWallRequestBean.otpToken?.let {
                debugMode.putString("otp_token", it)
            }

            setLoading(true)

            with(securityWallRequestBean) {
                securityWallRepository.fetchAuthUser(scope, debugMode)
            }.onSuccess {
                // A successful result must carry a non-null value, or this throws.
                InstanceHolder.getInstance()
                        .post(SmsReceiverEvent(it!!.code))
            }

            setLoading(false)
        }
    }

    /**
     * Makes the same repository call as resendCode, but shows the returned sms text through
     * errorMessage instead of posting an event.
     */
    fun requestCode() {
        viewModelScope.launch {
            val debugMode = Bundle()
            securityWallRequestBean.otpToken?.let {
                debugMode.putString("otp_token", it)
            }

            setLoading(true)

            with(securityWallRequestBean) {
                securityWallRepository.fetchAuthUser(scope, debugMode)
            }.onSuccess {
                errorMessage.value = it!!.sms
            }

            setLoading(false)
        }
    }
}
