/*
 * Builds the request parameters, runs the reset-code call on the IO dispatcher inside
 * viewModelScope, and reports the outcome through the loading flag, dataLoaded, suspendedLiveData
 * or the base handleError.
 */
package passwordrecovery

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.requestPasswordResetCode
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Asks the backend for a password reset code sent to the given e-mail address. */
class ForgottenPasswordViewModel(private val apiClient: ApiClient) : BaseViewModel() {

    /**
     * Set to true only when the failure is a LoginAccountSuspendedException; every other failure
     * goes to handleError.
     */
    val suspendedLiveData = SingleLiveEvent<Boolean>()

    fun submitPasswordReset(email: String, recaptcha: String?) {
        val params = Bundle().apply {
            putString("email", email)
            // A null token adds no recaptcha key at all.
            if (recaptcha != null) putString("recaptcha", recaptcha)
        }
        viewModelScope.launch {
            setLoading(true)
            // The LiveData updates below run back on the main thread.
            val result = withContext(Dispatchers.IO) { apiClient.requestPasswordResetCode(params) }
            setLoading(false)
            result.onSuccess { dataLoaded.value = true }.onFailure {
                if (it is LoginAccountSuspendedException) suspendedLiveData.value = true else handleError(result)
            }
        }
    }
}
