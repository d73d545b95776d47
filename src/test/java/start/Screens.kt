package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getDebugSecurityWall
import app.api.getUser
import app.data.models.UserMeBean
import app.analytics2.ConnectionManager.HttpMethod
import app.api.postRide
import app.database.rebuild.RebuildDatabaseInteractor
import app.util.DateUtils
import dagger.hilt.internal.GeneratedComponentManager
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import java.util.Calendar
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.api.signup
import app.api.signupPhone
import app.api.validateAuthentication
import backend.BackendServer
import core.AppEntryPoint
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import security.wall.SecurityWallRequestBean.AuthScope

/** What the screens' tests share: an account on the backend stand-in and a screen started by its intent. */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
object Screens {

    val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Makes an account on the server through the app's own sign-up calls (email, phone, then the
     * security wall's code, read as the app's debug menu reads it) and returns its session token.
     */
    fun signUp(server: BackendServer, email: String = "ada@example.com", password: String = "Secret-123",
               firstName: String = "Ada", finished: Boolean = true): String {
        Start.host(server)
        val api = ApiClient.getInstance(app)
        val signup = api.signup(bundleOf("email" to email, "password" to password, "first_name" to firstName,
            "last_name" to "Lovelace", "interest" to "both")).getOrThrow()
        val wall = api.signupPhone("recaptcha", "+33612345678", signup.signupToken).getOrThrow()
        val code = api.getDebugSecurityWall(AuthScope.signup, bundleOf("otp_token" to wall.otpToken)).getOrThrow().code
        val token = api.validateAuthentication(AuthScope.signup, bundleOf("otp_token" to wall.otpToken, "otp_code" to code))
            .getOrThrow().authToken
        // An unfinished sign-up stops before its address and hours steps.
        if (finished) commute(api, token)
        return token
    }

    /**
     * What the sign-up's address step sends: home and work, from which the server makes the regular
     * ride between them on working days, leaving at 8:00 and back at 18:00.
     */
    private fun commute(api: ApiClient, token: String) {
        val prefs = AppEntryPoint.get(app).sessionPrefs()
        val before = prefs.token
        prefs.setToken(token)
        fun poi(kind: String, street: String, lat: Double, lng: Double) = api.createPoi(bundleOf("kind" to kind,
            "description" to street, "street" to street, "postal_code" to "75002", "city" to "Paris", "country" to "FR",
            "latitude" to lat.toString(), "longitude" to lng.toString(), "source" to "onboarding")).getOrThrow().id
        poi("home", "1 rue de la Paix", 48.8686, 2.3314)
        poi("work", "10 avenue de France", 48.8298, 2.3771)
        prefs.setToken(before)
    }

    /** A signed-in user, as the security wall leaves the session: the token stored in the session settings. */
    fun signIn(server: BackendServer, email: String = "ada@example.com", finished: Boolean = true): String =
        signUp(server, email, finished = finished).also { AppEntryPoint.get(app).sessionPrefs().setToken(it) }

    /**
     * A signed-in user as the security wall leaves the session (token and user id), then synced as the
     * app syncs a signed-in user in the foreground (profile, remote config, rides, matches, chats) and
     * its store rebuilt as after a login. Returns the user's profile as the server holds it.
     */
    fun signInAndRebuild(server: BackendServer, email: String = "ada@example.com", firstName: String = "Ada"): UserMeBean {
        AppEntryPoint.get(app).sessionPrefs().setToken(signUp(server, email, firstName = firstName))
        return sync()
    }

    /** The app's foreground sync and the login's rebuild for the session's user; returns its profile. */
    fun sync(): UserMeBean {
        val user = ApiClient.getInstance(app).getUser().getOrThrow()
        AppEntryPoint.get(app).sessionPrefs().setUserId(user.id)
        // Run off the main thread, whose looper the sync's main-thread work needs.
        val synced = GlobalScope.async(Dispatchers.IO) { (app as BelsavelApplication).userSyncInteractor.syncAll() }
        await { synced.isCompleted }
        synced.getCompleted().getOrThrow()
        // The application component's own interactor, which the security wall's session sync starts after a login.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val interactor = component.javaClass.getDeclaredField("rebuildDatabaseInteractor").apply { isAccessible = true }
            .get(component) as dagger.internal.Provider<*>
        val rebuilt = GlobalScope.async(Dispatchers.IO) { (interactor.get() as RebuildDatabaseInteractor).sendPromoCode("login") }
        await { rebuilt.isCompleted }
        return user
    }

    /** The session's user's ride from Paris to Versailles tomorrow at 8, between points of their own. */
    fun rideToWork(role: String) {
        val api = ApiClient.getInstance(app)
        fun poi(name: String, lat: Double, lng: Double) = JSONObject(api.request("/poi/", HttpMethod.POST,
            bundleOf("name" to name, "latitude" to "$lat", "longitude" to "$lng", "kind" to "other")).getOrThrow().responseBody)
            .getString("poi_uuid")
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        api.postRide(bundleOf("origin" to poi("Home", 48.8566, 2.3522), "destination" to poi("Work", 48.8049, 2.1204),
            "expected_departure_time" to DateUtils.formatIsoDateTime(at.time), "role" to role)).getOrThrow()
    }

    /** Starts the activity by the intent its callers send and lets its work on the main thread run. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get().also { idle() }

    /** Runs the main looper until [done] holds, giving background calls to the server time to answer. */
    fun await(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next activity that [activity] starts, once it does. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The text of every dialog showing, whichever showed last (a loading dialog may open after a message). */
    fun dialogs(): String = ShadowDialog.getShownDialogs().filter { it.isShowing }.joinToString("\n") { Start.viewTree(it.window!!.decorView) }

    /** The view tree of the screen with each view's text, as the start writes it. */
    fun shown(activity: Activity): String = Start.viewTree(activity.window.decorView)

    fun <V : View> view(activity: Activity, name: String): V =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
            ?: error("no view $name on ${activity.javaClass.simpleName}")
}
