package viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.model.SignupRequestBean
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ForbiddenDomainException
import fr.belsavel.belsavel.app.exceptions.TooManyAttemptsException
import kotlinx.coroutines.launch

/**
 * The sign-up form (first name, email, last name, password): the account request goes to the backend, which answers with the signup token
 * that the phone step carries on. A forbidden e-mail domain, too many attempts and a refused
 * request each have their own event; other failures go through the generic handling.
 */
class SignUpViewModel(private val accountRepository: ApiDataSource) : BaseViewModel() {

    val forbiddenDomainEvent = SingleLiveEvent<String>()
    val errorDialogEvent = SingleLiveEvent<Boolean>()
    val signupSuccessEvent = SingleLiveEvent<SignupRequestBean>()
    val titledErrorEvent = SingleLiveEvent<Boolean>()

    fun signUp(recaptcha: String?, email: String, firstName: String, lastName: String, password: String, marketingOptIn: Boolean) {
        val params = Bundle().apply {
            putString("email", email)
            putString("first_name", firstName)
            putString("last_name", lastName)
            putString("password", password)
            putString("pref_notifications_marketing", marketingOptIn.toString())
            if (recaptcha != null) putString("recaptcha", recaptcha)
        }
        viewModelScope.launch { handleResult(accountRepository.signup(params)) }
    }

    fun signUpFromMenu(recaptcha: String?, licensePlate: Boolean, marketingOptIn: Boolean) {
        viewModelScope.launch { handleResult(accountRepository.signup(recaptcha ?: "", marketingOptIn, licensePlate)) }
    }

    private fun handleResult(result: Result<SignupRequestBean>) {
        setLoading(false)
        result.onSuccess { signupSuccessEvent.value = it }.onFailure {
            when (it) {
                is ForbiddenDomainException -> forbiddenDomainEvent.value = it.forbiddenDomain
                is TooManyAttemptsException -> errorDialogEvent.value = true
                is ApiException -> titledErrorEvent.value = true
                else -> manageGenericServerResponse(result)
            }
        }
    }
}
