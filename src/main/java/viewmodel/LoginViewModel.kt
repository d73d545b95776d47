package viewmodel

import androidx.lifecycle.viewModelScope
import app.ride.AuthService
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import kotlinx.coroutines.launch
import security.wall.SecurityWallRequestBean

/**
 * The email and password login of LoginFragment. A success hands the security wall request on,
 * a suspended account asks for the compliance dialog, and a refused login or an unreadable
 * answer shows the error dialog.
 */
class LoginViewModel(private val loginRepository: AuthService) : BaseViewModel() {

    val activityEvent = SingleLiveEvent<Boolean>()
    val securityWallEvent = SingleLiveEvent<SecurityWallRequestBean>()
    val errorEvent = SingleLiveEvent<Boolean>()

    fun login(recaptchaToken: String?, email: String, password: String) {
        viewModelScope.launch {
            setLoading(true)
            val result = loginRepository.refreshSession(email, password, recaptchaToken)
            setLoading(false)
            result
                .onSuccess { securityWallEvent.value = it }
                .onFailure {
                    when (it) {
                        is LoginAccountSuspendedException -> activityEvent.value = true
                        is UnauthorizedException, is ApiException -> errorEvent.value = true
                        else -> manageGenericServerResponse(result)
                    }
                }
        }
    }
}
