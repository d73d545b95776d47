package passwordrecovery

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import kotlinx.coroutines.launch

/** Asks the backend for a password reset code sent to the given e-mail address. */
class ForgottenPasswordViewModel(private val accountRepository: ApiDataSource) : BaseViewModel() {

    val suspendedLiveData = SingleLiveEvent<Boolean>()

    fun submitPasswordReset(email: String, recaptcha: String?) {
        val params = Bundle().apply {
            putString("email", email)
            if (recaptcha != null) putString("recaptcha", recaptcha)
        }
        viewModelScope.launch {
            setLoading(true)
            val result = accountRepository.submitBundle("password_reset_code", params)
            setLoading(false)
            result.onSuccess { dataLoaded.value = true }.onFailure {
                if (it is LoginAccountSuspendedException) suspendedLiveData.value = true else handleError(result)
            }
        }
    }
}
