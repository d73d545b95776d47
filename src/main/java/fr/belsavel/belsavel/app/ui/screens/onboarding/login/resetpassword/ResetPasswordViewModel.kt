/*
 * Holds the email and reset code given through assisted injection, checks a new password and sends
 * it to the data source's updatePasswordAndLogin. validateAndSubmit filters empty or weak
 * passwords before submitNewPassword runs the network call. Each outcome is turned into a one-shot
 * event or a message resource for the fragment to observe.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.util.SingleLiveEvent
import app.util.StringUtils
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import fr.belsavel.belsavel.app.exceptions.ResetPasswordCodeExpiredException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import kotlinx.coroutines.launch
import security.wall.SecurityWallRequestBean

class ResetPasswordViewModel @AssistedInject constructor(
    private val accountRepository: ApiDataSource,
    @Assisted private val email: String?,
    @Assisted private val resetCode: String?
) : BaseViewModel() {

    /**
     * Dagger generates the implementation; create returns a nullable type, which provideFactory
     * casts to T.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(email: String?, resetCode: String?): ResetPasswordViewModel?
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory, email: String?, resetCode: String?
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and the cast is unchecked, so this factory only suits
                 * ResetPasswordViewModel requests.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        email, resetCode
                    ) as T
                }
            }
        }
    }

    val passwordFormatError = SingleLiveEvent<Boolean>()
    val codeExpiredEvent = SingleLiveEvent<Boolean>()
    /**
     * Carries the success value; null is a valid success and sends the fragment to the login
     * screen.
     */
    val loginResult = SingleLiveEvent<SecurityWallRequestBean?>()
    val accountSuspendedEvent = SingleLiveEvent<Boolean>()

    private fun submitNewPassword(newPassword: String, token: String?) {
        // A missing email or code ends the submit with no event and no loading state.
        if (email == null || email.isEmpty()) {
            return
        }

        if (resetCode == null || resetCode.isEmpty()) {
            return
        }

        // The reset code and password travel in this bundle alongside the separate password
        // argument.
        val bundle = Bundle().apply {
            putString("reset_code", resetCode)
            putString("password", newPassword)
        }

        viewModelScope.launch {
            setLoading(true)

            // A null token is sent as an empty string.
            val result = accountRepository.updatePasswordAndLogin(
                email.orEmpty(), newPassword, bundle, token.orEmpty()
            )

            // Loading is cleared before either outcome is dispatched.
            setLoading(false)

            if (result.isSuccess) {
                loginResult.value = result.getOrNull()
            }

            // Each known exception type maps to one event or message; any other error passes the
            // whole result to manageGenericServerResponse.
            result.exceptionOrNull()?.let { exception ->
                when (exception) {
                    is LoginAccountSuspendedException -> {
                        accountSuspendedEvent.setValue(true)
                    }
                    is ResetPasswordCodeExpiredException -> {
                        codeExpiredEvent.setValue(true)
                    }
                    is UnauthorizedException -> {
                        messageResId.value = R.string.RESET_USER_ERROR
                    }
                    is BadRequestException -> {
                        messageResId.setValue(R.string.PASSWORD_NOT_SECURE)
                    }
                    else -> {
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    /**
     * Order matters: null or "" gives EMPTY_PASSWORD_ERROR; a non-empty string failing
     * isValidPassword fires passwordFormatError; only a password passing both checks is submitted.
     */
    fun validateAndSubmit(password: String?, token: String?) {
        if (password == null || password.length == 0) {
            messageResId.setValue(R.string.EMPTY_PASSWORD_ERROR)
            return
        }

        if (!StringUtils.isValidPassword(password)) {
            passwordFormatError.setValue(true)
            return
        }

        submitNewPassword(password, token)
    }
}
