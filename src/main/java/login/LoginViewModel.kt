/*
 * Runs social sign-in and the remote config fetch on the start screen. The screen observes
 * one-shot SingleLiveEvent fields for the outcomes. loginWithGrantToken exchanges a provider grant
 * token with loginWithCredentials. If the account exists, processLoginResult completes sign-in
 * with loginForExternalToken. Otherwise it emits the provider and token through pendingLogin.
 */
package login

import app.social.SocialProvider
import androidx.lifecycle.viewModelScope
import app.ride.AdvertisingIdSync
import app.ride.AuthService
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: AuthService,
    private val remoteConfigRepository: AdvertisingIdSync
) : BaseViewModel() {

    private val loginError = SingleLiveEvent<Boolean>()
    private val loginSuccess: SingleLiveEvent<SocialProvider> = SingleLiveEvent()
    private val accountSuspended = SingleLiveEvent<Boolean>()
    private val remoteConfigValue = SingleLiveEvent<Int>()
    private val pendingLogin: SingleLiveEvent<Pair<SocialProvider, String>> = SingleLiveEvent()

    fun getRemoteConfigValue() = remoteConfigValue

    /** Fetches the remote config silently when the start screen opens. */
    fun initialize() = fetchRemoteConfig()

    /**
     * With a null value the fetch is silent, with no loading indicator, no error handling and no
     * emitted value. With a value such as 3, it shows loading and emits 3 through
     * remoteConfigValue on success. The whole call is skipped once the repository reports itself
     * enabled.
     */
    fun fetchRemoteConfig(value: Int? = null) {
        if (!isRemoteConfigLoaded()) {
            viewModelScope.launch {
                if (value != null) setLoading(true)
                val result = remoteConfigRepository.fetchRemoteConfig()
                if (value != null) setLoading(false)
                result.onSuccess {
                    value?.let {
                        getRemoteConfigValue().value = it
                    }
                }.onFailure {
                    if (value != null) manageGenericServerResponse(result)
                }
            }
        }
    }

    fun getPendingLogin(): SingleLiveEvent<Pair<SocialProvider, String>> = pendingLogin

    fun isRemoteConfigLoaded(): Boolean {
        return remoteConfigRepository.isEnabled()
    }

    fun getLoginError(): SingleLiveEvent<Boolean> = loginError

    fun loginWithGrantToken(tokenProvider: SocialProvider, grantToken: String) {
        viewModelScope.launch {
            setLoading(true)
            // Loading set above is cleared inside processLoginResult on each of its paths.
            val result = loginRepository.loginWithCredentials(tokenProvider, grantToken)
            result
                .onSuccess { externalTokenUser ->
                    val finalToken = externalTokenUser.issuedToken ?: grantToken
                    processLoginResult(tokenProvider, externalTokenUser.exists, finalToken)
                }
                .onFailure {
                    loginError.value = true
                    manageGenericServerResponse(result)
                }
        }
    }

    private suspend fun processLoginResult(
        provider: SocialProvider,
        exist: Boolean,
        token: String
    ) {
        // For an unknown account, no second login call is made. The provider and token are handed
        // to the observer as a pair instead.
        if (!exist) {
            setLoading(false)
            pendingLogin.value = provider to token
            return
        }
        val result = loginRepository.loginForExternalToken(provider, token)
        result
            .onSuccess {
                setLoading(false)
                loginSuccess.value = provider
            }
            .onFailure {
                // loginError fires for every failure, then the cause is narrowed. A conflict sets
                // a message resource, a suspension raises accountSuspended, and anything else goes
                // to the generic handler.
                loginError.value = true
                if (it is ConflictException) {
                 messageResId.value = (R.string.login_error_conflict)
                } else if (
                    it is LoginAccountSuspendedException
                ) {
                    accountSuspended.value= true
                } else {
                    manageGenericServerResponse(result)
                }
                setLoading(false)
            }
    }

    fun getAccountSuspended() = accountSuspended

    fun getLoginSuccess(): SingleLiveEvent<SocialProvider> = loginSuccess

}
