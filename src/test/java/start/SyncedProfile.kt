package start

import app.api.ApiClient
import app.api.getUser
import app.database.UserMeDao
import core.AppEntryPoint

/**
 * The signed-in user's profile as the session sync after the security wall leaves it: the user id in
 * the session settings and the profile read from the server stored in the database, where the
 * screens read it.
 */
fun Screens.storeProfile() {
    val user = ApiClient.getInstance(app).getUser().getOrThrow()
    val entryPoint = AppEntryPoint.get(app)
    entryPoint.sessionPrefs().setUserId(user.id)
    UserMeDao.instance.deleteUser2(entryPoint.databaseManager(), user.id)
    UserMeDao.instance.insertUser(entryPoint.databaseManager(), user)
}
