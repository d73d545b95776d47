/*
 * Decides the outcome when the acceptance form is submitted. If the required first box is
 * unchecked, it only posts an error. Otherwise it signals acceptance, then either registers
 * directly with the external token when both provider and token were supplied, or asks the view to
 * open credential sign-up. Results go back as single-shot events, and the two constructor
 * arguments arrive through assisted injection via provideFactory.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.social.SocialProvider
import app.social.TokenProvider
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import kotlinx.coroutines.launch
import app.ride.AuthService
import app.util.SingleLiveEvent

class SignUpLegalDocumentAcceptViewModel @AssistedInject constructor(
    private val loginRepository: AuthService,
    @Assisted private val tokenProvider: SocialProvider?,
    @Assisted private val issuedToken: String?,
): BaseViewModel() {

    @dagger.assisted.AssistedFactory
    interface SignUpLegalDocumentAcceptViewModelFactory {
        /**
         * AuthService comes from dependency injection, while the provider and token are supplied
         * per screen by the caller.
         */
        fun create(tokenProvider: SocialProvider?, issuedToken: String?): SignUpLegalDocumentAcceptViewModel
    }

    companion object {
        fun provideFactory(assistedFactory: SignUpLegalDocumentAcceptViewModelFactory, tokenProvider: SocialProvider?, issuedToken: String?): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored and this type is always built, so the unchecked cast
                    // holds only when this factory is used for this view model.
                    return assistedFactory.create(tokenProvider, issuedToken) as T
                }
            }
        }
    }

    /**
     * The Boolean events only ever carry true. What matters to the observer is that the event
     * arrives.
     */
    val acceptedLiveData = SingleLiveEvent<Boolean>()
    val navigateToSignUpLiveData = SingleLiveEvent<Boolean>()
    val tokenLiveData = SingleLiveEvent<TokenProvider>()
    val conflictLiveData = SingleLiveEvent<Boolean>()

    private fun registerUser(tokenProvider: SocialProvider, issuedToken: String, hasMarketingAlertsEnabled: Boolean) {
        viewModelScope.launch {
            setLoading(true)
            val result = loginRepository.loginForExternalToken(tokenProvider, issuedToken, hasMarketingAlertsEnabled)
            // Loading is switched off before the result is inspected, so it ends on both success
            // and failure.
            setLoading(false)

            result.onSuccess {
                tokenLiveData.setValue(tokenProvider)
            }.onFailure { exception ->
                if (exception is ConflictException) {
                    conflictLiveData.setValue(true)
                    messageResId.setValue(R.string.error)
                } else {
                    // Manage server response
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    fun submitAcceptance(firstCheckBoxChecked: Boolean, secondCheckBoxChecked: Boolean) {
        // Returning early means no acceptance event and no registration happen.
        if (firstCheckBoxChecked.not()) {
            // Show an error when the first checkbox is not checked
            messageResId.setValue(R.string.credential_signup_error_invalid_general_conditions)
            return
        }

        // Acceptance is posted before branching, so the view logs it on both the registration path
        // and the sign-up path.
        acceptedLiveData.setValue(true)

        // Both values are required. For example, a provider with a null token falls through to the
        // credential sign-up screen.
        if (tokenProvider != null && issuedToken != null) {
            registerUser(tokenProvider = tokenProvider, issuedToken = issuedToken, hasMarketingAlertsEnabled = secondCheckBoxChecked)
        } else {
            navigateToSignUpLiveData.setValue(true)
        }
    }

}
