package session

import android.content.Context
import app.data.models.UserMeBean
import app.database.UserMeDao
import core.AppEntryPoint

/**
 * The signed-in user's session: the id the session keeps, and the stored copy of the user.
 */
class SessionManager private constructor(private val entryPoint: AppEntryPoint) {

    fun currentUser(): String? = entryPoint.sessionPrefs().userId

    fun saveUser(user: UserMeBean) = UserMeDao.insertUser(entryPoint.databaseManager(), user)

    companion object {
        fun getInstance(context: Context) = SessionManager(AppEntryPoint.get(context))
    }
}
