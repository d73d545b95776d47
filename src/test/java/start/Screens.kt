package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getDebugSecurityWall
import app.api.signup
import app.api.signupPhone
import app.api.validateAuthentication
import backend.BackendServer
import core.AppEntryPoint
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import security.wall.SecurityWallRequestBean.AuthScope

/** What the screens' tests share: an account on the backend stand-in and a screen started by its intent. */
object Screens {

    val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Makes an account on the server through the app's own sign-up calls (email, phone, then the
     * security wall's code, read as the app's debug menu reads it) and returns its session token.
     */
    fun signUp(server: BackendServer, email: String = "ada@example.com", password: String = "Secret-123",
               firstName: String = "Ada"): String {
        Start.host(server)
        val api = ApiClient.getInstance(app)
        val signup = api.signup(bundleOf("email" to email, "password" to password, "first_name" to firstName,
            "last_name" to "Lovelace", "interest" to "both")).getOrThrow()
        val wall = api.signupPhone("recaptcha", "+33612345678", signup.signupToken).getOrThrow()
        val code = api.getDebugSecurityWall(AuthScope.signup, bundleOf("otp_token" to wall.otpToken)).getOrThrow().code
        return api.validateAuthentication(AuthScope.signup, bundleOf("otp_token" to wall.otpToken, "otp_code" to code))
            .getOrThrow().authToken
    }

    /** A signed-in user, as the security wall leaves the session: the token stored in the session settings. */
    fun signIn(server: BackendServer, email: String = "ada@example.com"): String =
        signUp(server, email).also { AppEntryPoint.get(app).sessionPrefs().setToken(it) }

    /** Starts the activity by the intent its callers send and lets its work on the main thread run. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get().also { idle() }

    /** Runs the main looper until [done] holds, giving background calls to the server time to answer. */
    fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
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

    /** The view tree of the screen with each view's text, as the start writes it. */
    fun shown(activity: Activity): String = Start.viewTree(activity.window.decorView)

    fun <V : View> view(activity: Activity, name: String): V =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
            ?: error("no view $name on ${activity.javaClass.simpleName}")
}
