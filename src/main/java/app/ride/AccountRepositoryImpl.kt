/*
 * Each remote call switches to Dispatchers.IO, calls an ApiClient extension and returns its
 * Result. A successful sign-in or sign-up is recorded in apiManager.sessionStore. Linking or
 * unlinking a sign-in service replaces the stored user row in the database. The legal document
 * methods, deleteAllData and hasToken do not suspend, so they run on the caller's thread.
 */
package app.ride

import android.os.Bundle
import app.api.ApiClient
import app.api.deleteExternalToken
import app.api.getReactivateUser
import app.api.login
import app.api.sendExternalToken
import app.api.sendForgottenEmail
import app.api.signup
import app.api.signupPhone
import app.api.updatePassword
import app.data.models.UserMeBean
import app.database.DatabaseManager
import app.database.LegalDocumentTable
import app.database.UserMeDao
import app.model.RideReminder
import app.model.SignupRequestBean
import app.social.SocialProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.wall.SecurityWallRequestBean

/**
 * The account outside the profile: sign-in and sign-up requests, the password reset, the sign-in
 * services linked to the account, and the legal documents kept in the database.
 */
class AccountRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
) : ApiDataSource {

    override suspend fun sendForgottenEmail(bundle: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) { apiManager.sendForgottenEmail(bundle) }

    override suspend fun getReactivateUser() = withContext(Dispatchers.IO) { apiManager.getReactivateUser() }

    /**
     * A resend is the same request, so it also overwrites the stored security wall request.
     */
    override suspend fun resendSignupPhone(type: String, key: String, extra: String) = signupPhone(type, key, extra)

    override suspend fun signupPhone(type: String, key: String, extra: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            apiManager.signupPhone(type, key, extra).onSuccess { apiManager.sessionStore.setSecurityWallRequest(it) }
        }

    /** Sets the new password with the reset code in the bundle, then signs in with it. */
    override suspend fun updatePasswordAndLogin(type: String, key: String, bundle: Bundle, token: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            // A failed password update returns its own failure and skips the login. Its success
            // value is dropped. type is also sent as the login email and key as the password.
            apiManager.updatePassword(bundle, type).exceptionOrNull()?.let { return@withContext Result.failure(it) }
            val params = Bundle().apply {
                putString("email", type)
                putString("password", key)
                putString("recaptcha", token)
            }
            // onSuccess stores the request and returns the same Result, so the caller still gets
            // the bean.
            apiManager.login(params).onSuccess { apiManager.sessionStore.setSecurityWallRequest(it) }
        }

    override suspend fun sendExternalToken(provider: SocialProvider, key: String): Result<Boolean> =
        withContext(Dispatchers.IO) {
            // The parameter name comes from provider.tokenKey(), so each provider's token goes
            // under its own key.
            val params = Bundle().apply { putString(provider.tokenKey(), key) }
            // On success the returned user replaces the stored one, and the result becomes true. A
            // failure passes through without touching the database.
            apiManager.sendExternalToken(params).map { storeUser(it) }
        }

    override suspend fun deleteExternalToken(provider: SocialProvider): Result<Boolean> =
        withContext(Dispatchers.IO) {
            val params = Bundle().apply { putString("provider", provider.id) }
            apiManager.deleteExternalToken(params).map { storeUser(it) }
        }

    override suspend fun updatePassword(key: String, bundle: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) { apiManager.updatePassword(bundle, key).map { true } }

    /**
     * The two consent flags are sent as the strings "true" or "false".
     */
    override suspend fun signup(token: String, first: Boolean, second: Boolean): Result<SignupRequestBean> {
        val params = Bundle().apply {
            putString("recaptcha", token)
            putString("pref_notifications_marketing", first.toString())
            putString("pref_notifications_recommendation", second.toString())
        }
        return signup(params)
    }

    override suspend fun signup(bundle: Bundle): Result<SignupRequestBean> =
        withContext(Dispatchers.IO) {
            apiManager.signup(bundle).onSuccess { apiManager.sessionStore.setSignupRequest(it) }
        }

    /** Keeps the document's address and marks its latest version accepted. */
    override suspend fun acceptLegalDocument(type: String, key: String) {
        withContext(Dispatchers.IO) {
            // An empty type leaves the stored content as it is. The document is read again after
            // that write. If no document is stored for key, or it has no date, nothing is marked
            // accepted.
            if (type.isNotEmpty()) LegalDocumentTable.setContentLegalDocument2(dbManager, key, type)
            LegalDocumentTable.getLegalDocument(dbManager, key)?.date?.let {
                LegalDocumentTable.setAcceptedLegalDocument2(dbManager, key, it)
            }
        }
    }

    override fun getLegalDocument(key: String): RideReminder? = LegalDocumentTable.getLegalDocument(dbManager, key)

    override fun insertLegalDocument(listener: RideReminder) {
        // The row for the same title is removed first, so the insert replaces it.
        LegalDocumentTable.deleteLegalDocument2(dbManager, listener.title)
        LegalDocumentTable.insertLegalDocument(dbManager, listener)
    }

    override fun deleteAllData() = dbManager.deleteAllData2()

    override fun hasToken(): Boolean = apiManager.sessionStore.hasToken

    private fun storeUser(user: UserMeBean): Boolean {
        // The delete and insert replace the row for user.id. The result is always true, so callers
        // can pass it straight on as a mapped Result value.
        UserMeDao.instance.deleteUser2(dbManager, user.id)
        UserMeDao.instance.insertUser(dbManager, user)
        return true
    }
}
