/*
 * Declares suspending sign-in and session calls, each returning a Kotlin Result that carries
 * either the typed response or the failure.
 */
package app.ride

import app.data.models.UserForExternalTokenBean as ExternalTokenUser
import app.data.models.UserAntecedentBean
import app.social.SocialProvider
import security.wall.SecurityWallRequestBean

/** Facade over the authentication APIs. */
interface AuthService {

    suspend fun loginWithCredentials(
        socialProvider: SocialProvider,
        credentials: String
    ): Result<ExternalTokenUser>

    suspend fun refreshSession(
        scope: String,
        otpToken: String,
        phoneNumberHint: String?
    ): Result<SecurityWallRequestBean>

    /**
     * reactivateUser defaults to null, so callers may omit it, and null stays distinct from an
     * explicit false.
     */
    suspend fun loginForExternalToken(
        socialProvider: SocialProvider,
        token: String,
        reactivateUser: Boolean? = null
    ): Result<UserAntecedentBean>
}
