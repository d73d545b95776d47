/*
 * Declares the account operations of the API layer: signup, password reset and update, social
 * provider tokens, reactivation and legal documents. Most calls suspend and wrap their outcome in
 * a Result. The legal-document lookup and insert, the data wipe and the token check are plain
 * synchronous calls.
 */
package app.ride

import android.os.Bundle
import app.model.RideReminder
import app.model.SignupRequestBean
import app.model.ride.RideBean
import security.wall.SecurityWallRequestBean
import app.social.SocialProvider

interface ApiDataSource {
    suspend fun sendForgottenEmail(bundle: Bundle): Result<Boolean>
    suspend fun getReactivateUser(): Result<ArrayList<RideBean>>
    suspend fun resendSignupPhone(type: String, key: String, extra: String): Result<SecurityWallRequestBean>
    /**
     * Takes a token besides the bundle, unlike resendSignupPhone and signupPhone, which take a third
     * string instead.
     */
    suspend fun updatePasswordAndLogin(type: String, key: String, bundle: Bundle, token: String): Result<SecurityWallRequestBean>
    suspend fun sendExternalToken(provider: SocialProvider, key: String): Result<Boolean>
    suspend fun deleteExternalToken(provider: SocialProvider): Result<Boolean>
    suspend fun updatePassword(key: String, bundle: Bundle): Result<Boolean>
    /**
     * This overload takes a token and two flags, while the other signup takes a Bundle; both yield
     * a SignupRequestBean.
     */
    suspend fun signup(token: String, first: Boolean, second: Boolean): Result<SignupRequestBean>
    /**
     * Suspends but returns Unit, so callers get no Result to check for success or failure.
     */
    suspend fun acceptLegalDocument(type: String, key: String)
    suspend fun signupPhone(type: String, key: String, extra: String): Result<SecurityWallRequestBean>
    suspend fun signup(bundle: Bundle): Result<SignupRequestBean>
    /**
     * Returns null when nothing is found for the key.
     */
    fun getLegalDocument(key: String): RideReminder?
    fun insertLegalDocument(listener: RideReminder)
    fun deleteAllData()
    fun hasToken(): Boolean
}
