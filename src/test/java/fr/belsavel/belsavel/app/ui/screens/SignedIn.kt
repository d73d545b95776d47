package fr.belsavel.belsavel.app.ui.screens

import app.api.ApiClient
import androidx.core.os.bundleOf
import app.analytics2.ConnectionManager.HttpMethod
import app.api.getUser
import app.api.postRide
import app.database.rebuild.RebuildDatabaseInteractor
import app.util.DateUtils2
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Calendar
import org.json.JSONObject
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import start.Screens

/**
 * A user signed in as the security wall leaves the session (token and user id), then synced as the
 * app syncs a signed-in user in the foreground (profile, remote config, rides, matches, chats) and
 * its store rebuilt as after a login.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
object SignedIn {
    /** Signs [email] up and in, syncs, and returns the user's id. */
    fun user(server: BackendServer, email: String = "ada@example.com", firstName: String = "Ada"): String {
        AppEntryPoint.get(Screens.app).sessionPrefs().setToken(Screens.signUp(server, email, firstName = firstName))
        return sync()
    }

    /** The app's foreground sync for the session's user; returns its id. */
    fun sync(): String {
        val id = ApiClient.getInstance(Screens.app).getUser().getOrThrow().id!!
        AppEntryPoint.get(Screens.app).sessionPrefs().setUserId(id)
        // Run off the main thread, whose looper the sync's main-thread work needs.
        val done = GlobalScope.async(Dispatchers.IO) { (Screens.app as BelsavelApplication).userSyncInteractor.syncAll() }
        Screens.await { done.isCompleted }
        done.getCompleted().getOrThrow()
        rebuild()
        return id
    }

    /**
     * The local store rebuilt as a login rebuilds it (chat rooms, favourites, places, rides, matches,
     * invites): the application component's own interactor, which the security wall's session sync
     * starts after a login.
     */
    private fun rebuild() {
        val component = (Screens.app as GeneratedComponentManager<*>).generatedComponent()
        val interactor = component.javaClass.getDeclaredField("rebuildDatabaseInteractor").apply { isAccessible = true }
            .get(component) as dagger.internal.Provider<*>
        val done = GlobalScope.async(Dispatchers.IO) { (interactor.get() as RebuildDatabaseInteractor).sendPromoCode("login") }
        Screens.await { done.isCompleted }
    }

    /** The session's user's ride from Paris to Versailles tomorrow at 8, between points of their own. */
    fun rideToWork(role: String) {
        val api = ApiClient.getInstance(Screens.app)
        fun poi(name: String, lat: Double, lng: Double) = JSONObject(api.request("/poi/", HttpMethod.POST,
            bundleOf("name" to name, "latitude" to "$lat", "longitude" to "$lng", "kind" to "other")).getOrThrow().responseBody)
            .getString("poi_uuid")
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        api.postRide(bundleOf("origin" to poi("Home", 48.8566, 2.3522), "destination" to poi("Work", 48.8049, 2.1204),
            "expected_departure_time" to DateUtils2.formatIsoDateTime(at.time), "role" to role)).getOrThrow()
    }
}
