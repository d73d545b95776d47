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

    override suspend fun processBundle(bundle: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) { apiManager.sendForgottenEmail(bundle) }

    override suspend fun listItems() = withContext(Dispatchers.IO) { apiManager.getReactivateUser() }

    override suspend fun fetchTickets(type: String, key: String, extra: String) = fetchDetails(type, key, extra)

    override suspend fun fetchDetails(type: String, key: String, extra: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            apiManager.signupPhone(type, key, extra).onSuccess { apiManager.sessionStore.setSecurityWallRequest(it) }
        }

    /** Sets the new password with the reset code in the bundle, then signs in with it. */
    override suspend fun requestSlot(type: String, key: String, bundle: Bundle, token: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            apiManager.updatePassword(bundle, type).exceptionOrNull()?.let { return@withContext Result.failure(it) }
            val params = Bundle().apply {
                putString("email", type)
                putString("password", key)
                putString("recaptcha", token)
            }
            apiManager.login(params).onSuccess { apiManager.sessionStore.setSecurityWallRequest(it) }
        }

    override suspend fun checkPermissionFor(provider: SocialProvider, key: String): Result<Boolean> =
        withContext(Dispatchers.IO) {
            val params = Bundle().apply { putString(provider.tokenKey(), key) }
            apiManager.sendExternalToken(params).map { storeUser(it) }
        }

    override suspend fun checkPermission(provider: SocialProvider): Result<Boolean> =
        withContext(Dispatchers.IO) {
            val params = Bundle().apply { putString("provider", provider.id) }
            apiManager.deleteExternalToken(params).map { storeUser(it) }
        }

    override suspend fun submitBundle(key: String, bundle: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) { apiManager.updatePassword(bundle, key).map { true } }

    override suspend fun fetchSession(token: String, first: Boolean, second: Boolean): Result<SignupRequestBean> {
        val params = Bundle().apply {
            putString("recaptcha", token)
            putString("pref_notifications_marketing", first.toString())
            putString("pref_notifications_recommendation", second.toString())
        }
        return fetchStatus(params)
    }

    override suspend fun fetchStatus(bundle: Bundle): Result<SignupRequestBean> =
        withContext(Dispatchers.IO) {
            apiManager.signup(bundle).onSuccess { apiManager.sessionStore.setSignupRequest(it) }
        }

    /** Keeps the document's address and marks its latest version accepted. */
    override suspend fun deleteItem(type: String, key: String) {
        withContext(Dispatchers.IO) {
            if (type.isNotEmpty()) LegalDocumentTable.setContentLegalDocument2(dbManager, key, type)
            LegalDocumentTable.getLegalDocument(dbManager, key)?.date?.let {
                LegalDocumentTable.setAcceptedLegalDocument2(dbManager, key, it)
            }
        }
    }

    override fun findHandler(key: String): RideReminder? = LegalDocumentTable.getLegalDocument(dbManager, key)

    override fun setListener(listener: RideReminder) {
        LegalDocumentTable.deleteLegalDocument2(dbManager, listener.title)
        LegalDocumentTable.insertLegalDocument(dbManager, listener)
    }

    override fun disconnect() = dbManager.deleteAllData2()

    override fun isConnected(): Boolean = apiManager.sessionStore.hasToken

    private fun storeUser(user: UserMeBean): Boolean {
        UserMeDao.instance.deleteUser2(dbManager, user.id)
        UserMeDao.instance.insertUser(dbManager, user)
        return true
    }
}
