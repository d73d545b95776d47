/*
 * Runs security-wall authentication calls against the API on the IO dispatcher and updates session
 * state from their results. handleAuthenticationType is the entry point for validation: the phone
 * scope validates the stored user's phone number and reloads the profile, while signup and login
 * store the returned token and reactivation flag, send a promo code and, for signup only, refresh
 * posts. The pending security-wall request in sessionStore is cleared after success or after an
 * UnauthorizedException, and other failures leave it in place. authenticate re-requests the SMS,
 * and fetchAuthUser returns the debug bean unchanged.
 */
package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle

import fr.belsavel.belsavel.app.exceptions.UnauthorizedException

import app.api.SecurityWallApi
import app.api.ApiClient
import app.api.getDebugSecurityWall
import app.api.requestSmsAgain
import app.api.validateAuthentication
import app.api.validatePhoneNumber
import app.config.SessionPrefs
import app.database.rebuild.PromoCodeSender
import kotlinx.coroutines.withContext
import security.wall.SecurityWallDebugBean
import security.wall.SecurityWallRequestBean

class AuthRepositoryImpl(
    private val apiManager: ApiClient,
    private val rebuildDatabaseInteractor: PromoCodeSender,
    private val userMeRepository: UserMeRepository,
    private val galraTraRepository: GalraTraRepository,
    private val sessionStore: SessionPrefs,
) : AuthRepository {

    /**
     * Re-requests the SMS for the stored user id and passes the API Result through unchanged; only
     * an UnauthorizedException clears the pending request.
     */
    override suspend fun authenticate(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            SecurityWallApi.requestSmsAgain(
                apiManager = apiManager,
                scope = scope,
                userId = sessionStore.userId,
                bundle = bundle,
            ).onFailure {
                if (it is UnauthorizedException) {
                    sessionStore.clearSecurityWallRequest()
                }
            }
        }

    override suspend fun fetchAuthUser(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<SecurityWallDebugBean> =
        withContext(Dispatchers.IO) {
            SecurityWallApi.getDebugSecurityWall(
                apiManager = apiManager,
                scope = scope,
                bundle = bundle,
            )
        }

    /**
     * Has no dispatcher switch of its own, because its only caller, handleAuthenticationType,
     * already runs it inside withContext(Dispatchers.IO).
     */
    private suspend fun validateAuthentication(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<Unit> =
        SecurityWallApi.validateAuthentication(apiManager, scope, bundle)
            .run {
                if (isSuccess) {
                    with(getOrThrow()) {
                        sessionStore.setToken(authToken)
                        // The reactivation flag is true only for the login scope when the response
                        // asks for it, so signup always stores false.
                        sessionStore.setReactivateUser(
                            scope == SecurityWallRequestBean.AuthScope.login &&
                                isReactivateUserNeeded,
                        )
                    }
                    rebuildDatabaseInteractor.sendPromoCode(
                        "SecurityWallRepository.validateAuthentication($scope)",
                    )
                    // Identity comparison works here because enum constants are singletons, so it
                    // gives the same result as ==.
                    if (scope === SecurityWallRequestBean.AuthScope.signup) {
                        galraTraRepository.refreshPosts()
                    }
                    Result.success(Unit)
                } else {
                    // exceptionOrNull() is never null on a failed Result, so the !! holds; this
                    // rewraps the failure as Result<Unit>.
                    Result.failure(exceptionOrNull()!!)
                }
            }

    /**
     * onSuccess returns the original Result, so the outcome of fetchProfile(true) does not change
     * what this method returns.
     */
    private suspend fun refreshUserMe(bundle: Bundle?): Result<Unit> =
        apiManager.validatePhoneNumber(sessionStore.userId, bundle)
            .onSuccess {
                userMeRepository.fetchProfile(true)
            }

    override suspend fun handleAuthenticationType(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            // The when is used as an expression, so it must cover every AuthScope value, and a new
            // scope will not compile until it is handled here.
            when (scope) {
                SecurityWallRequestBean.AuthScope.phone -> refreshUserMe(bundle)
                SecurityWallRequestBean.AuthScope.signup,
                SecurityWallRequestBean.AuthScope.login,
                -> validateAuthentication(scope, bundle)
            }.onSuccess {
                sessionStore.clearSecurityWallRequest()
            }.onFailure {
                if (it is UnauthorizedException) {
                    sessionStore.clearSecurityWallRequest()
                }
            }
        }
}
