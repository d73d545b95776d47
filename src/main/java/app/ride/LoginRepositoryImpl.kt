/*
 * Implements AuthService by packing each call's arguments into a Bundle of string extras and
 * passing it, with the shared ApiClient, to an app.api fetch function on the IO dispatcher. Each
 * method returns that function's Result to the caller. On success, the external-token login hands
 * the user data to SessionSyncUseCase, and refreshSession stores the security-wall request in
 * SessionPrefs.
 */
package app.ride

import android.os.Bundle
import app.api.fetchExternalToken
import app.api.fetchSecurityWall
import app.api.fetchUserAntecedent
import app.api.ApiClient
import app.api.login
import app.api.authenticate
import app.api.checkUserForExternalToken
import app.config.SessionPrefs
import app.data.models.UserForExternalTokenBean as ExternalTokenUser
import app.data.models.UserAntecedentBean
import app.database.rebuild.SessionSyncUseCase
import app.social.SocialProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.wall.SecurityWallRequestBean

class LoginRepositoryImpl(
    private val apiManager: ApiClient,
    private val loginSuccessInteractor: SessionSyncUseCase,
    private val sessionStore: SessionPrefs
): AuthService {
    override suspend fun loginWithCredentials(
        provider: SocialProvider,
        token: String
    ): Result<ExternalTokenUser> {
        // The provider id always goes under "provider", while the token's key comes from
        // provider.tokenKey(), so the token key differs by provider.
        val params = Bundle().apply {
            putString("provider", provider.id)
            putString(provider.tokenKey(), token)
        }

        return withContext(Dispatchers.IO) {
            fetchExternalToken(client = apiManager, provider = provider, extras = params)
        }
    }

    override suspend fun loginForExternalToken(
        provider: SocialProvider,
        token: String,
        marketingNotifications: Boolean?
    ): Result<UserAntecedentBean> {
        val params = Bundle().apply {
            putString(provider.tokenExtraKey(), token) // copy the token into the bundle using the provided key
            // A null preference leaves the key out entirely, so false is sent as the string
            // "false" while null sends nothing.
            if (marketingNotifications != null) {
                putString("pref_notifications_marketing", marketingNotifications.toString()) // copy the marketing notification preference into the bundle
            }
        }

        return withContext(Dispatchers.IO) {
            // The session is synced only on success, and the call site string is passed along as a
            // label; a failed Result is returned unchanged.
            fetchUserAntecedent(
                client = apiManager,
                extras = params,
                provider = provider
            ).onSuccess { data ->
                loginSuccessInteractor.syncSession(data,
                        "LoginRepository.loginForExternalToken()"
                )
            }
        }
    }

    override suspend fun refreshSession(
        email: String, password: String, recaptcha: String?
    ): Result<SecurityWallRequestBean> {
        return withContext(Dispatchers.IO) {
            val params = Bundle().apply {
                putString("email", email)
                putString("password", password)
                // The key is added only when a recaptcha value is supplied.
                if (recaptcha != null) {
                    putString("recaptcha", recaptcha)
                }
            }

            // The security-wall request is saved only on success, and the same Result is returned
            // either way.
            fetchSecurityWall(apiManager, params).onSuccess { data ->
                sessionStore.setSecurityWallRequest(data)
            }
        }
    }
}
