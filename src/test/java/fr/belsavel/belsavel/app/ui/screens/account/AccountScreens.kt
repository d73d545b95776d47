package fr.belsavel.belsavel.app.ui.screens.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.api.ApiClient
import app.api.getUser
import app.data.models.UserMeBean
import app.database.UserMeDao
import backend.BackendServer
import core.AppEntryPoint
import start.Screens

/** The account screens' tests share a signed-in user whose profile is stored, as the app's rebuild after login leaves it. */
object AccountScreens {

    fun signIn(server: BackendServer): UserMeBean {
        Screens.signIn(server)
        return stored()
    }

    /** The profile as the server holds it now, stored on the device as the app's rebuild stores it. */
    fun stored(): UserMeBean {
        val entry = AppEntryPoint.get(Screens.app)
        val user = ApiClient.getInstance(Screens.app).getUser().getOrThrow()
        UserMeDao.instance.deleteUser2(entry.databaseManager(), user.id)
        UserMeDao.instance.insertUser(entry.databaseManager(), user)
        entry.sessionPrefs().setUserId(user.id)
        return user
    }

    /** Every view of the given class on the screen, in layout order. */
    fun <V : View> all(activity: Activity, cls: Class<V>): List<V> = all(activity.window.decorView, cls)

    fun <V : View> all(root: View, cls: Class<V>): List<V> = when {
        cls.isInstance(root) -> listOf(cls.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), cls) }
        else -> emptyList()
    }
}
