package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.PrintStream
import java.time.Duration

/**
 * The start: the Application that the manifest names is created and injected, the backend
 * stand-in answers on this machine with base_url pointed at it, then the launcher activity (or the
 * one that -Dactivity names) is started by an intent as the host would start it, and so is each
 * activity it hands on to. What the last screen shows goes to target/start/: the view tree with
 * each view's text, and a PNG.
 *
 *     mvn -o test -Dtest=Start [-Dactivity=fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginActivity] [-Dsignin[=unfinished]] [-Dlog]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val server = BackendServer.start()
        try {
            // -Dlog: the app's log, as logcat would show it, to target/start/log.txt.
            if (System.getProperty("log") != null)
                ShadowLog.stream = PrintStream(FileOutputStream(File("target/start").apply { mkdirs() }.resolve("log.txt")), true)
            // -Dsignin: first an account on the server and its session stored, as after a login;
            // -Dsignin=unfinished: one whose sign-up stopped before its address and hours steps.
            System.getProperty("signin")?.let { Screens.signIn(server, finished = it != "unfinished") }
            val screen = startApp(server, System.getProperty("activity"))
            val out = File("target/start").apply { mkdirs() }
            val name = screen.javaClass.simpleName
            File(out, "$name.txt").writeText(viewTree(screen.window.decorView))
            File(out, "$name.png").also { FileOutputStream(it).use { png -> snapshot(screen).compress(Bitmap.CompressFormat.PNG, 100, png) } }
            println("Start: ${screen.javaClass.name} shown; see ${out.absolutePath}/$name.txt and $name.png")
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Starts the app on the given server and returns the activity left on screen. */
        fun startApp(server: BackendServer, activity: String?): Activity {
            val app = RuntimeEnvironment.getApplication()
            host(server)
            var intent = if (activity.isNullOrEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
                    ?: error("the manifest names no launcher activity")
            } else {
                Intent().setClassName(app, resolve(app.packageManager, app.packageName, activity))
            }
            var shown: Activity
            var hops = 0
            do {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                shown = Robolectric.buildActivity(cls, intent).setup().get()
                // A screen may hand on once its first background calls answer: up to five seconds.
                var next: Intent? = null
                val end = System.currentTimeMillis() + 5_000
                while (next == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    next = shadowOf(shown).nextStartedActivity ?: null.also { Thread.sleep(20) }
                }
                if (next == null || next.component == null) break
                intent = next
            } while (++hops < 10)
            return shown
        }

        private var hosted: Any? = null

        /**
         * What the host does before any screen: base_url pointed at the server, and the manifest's
         * content providers set up, which Robolectric doesn't start: Firebase's, Picasso's, and the process
         * lifecycle that tells the app it is in the foreground. Once for each test's application.
         */
        fun host(server: BackendServer) {
            val app = RuntimeEnvironment.getApplication()
            server.pointAppAt(app)
            if (hosted === app) return
            hosted = app
            // A process starts with no singletons: drop those an earlier test's application made,
            // which keep that application's context and settings.
            for (name in listOf("app.util.LocaleManager", "app.util.FileCache", "app.util.DeviceInfo",
                    "app.util.PlacesProvider", "app.config.EventPreferences", "app.config.PassengerPositionPreferences",
                    "app.config.RemoteConfigStore", "app.config.DebugPreferences")) {
                val type = Class.forName(name)
                type.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == type }
                    .forEach { it.isAccessible = true; it.set(null, null) }
            }
            // androidx's FileProvider keeps the folders of the first application it met.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            // Play services keeps the first application's package manager, and reads the app's
            // manifest once per process through it.
            val wrappers = Class.forName("com.google.android.gms.common.wrappers.Wrappers")
            val packageManagers = wrappers.getDeclaredField("zza").apply { isAccessible = true }.get(null)
            wrappers.getDeclaredField("zzb").apply { isAccessible = true }.set(packageManagers, null)
            Class.forName("com.google.android.gms.common.internal.zzag").getDeclaredField("zzb")
                .apply { isAccessible = true }.setBoolean(null, false)
            // androidx.startup runs its initializers once a process: run them again for this application, with the
            // process lifecycle counting no screen of an earlier test as started.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val process = ProcessLifecycleOwner.get()
            for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true))
                process.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
            Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        }

        /** A simple or full class name of one of the manifest's activities. */
        private fun resolve(pm: PackageManager, pkg: String, name: String): String {
            val activities = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities.orEmpty().map { it.name }
            return activities.firstOrNull { it == name || it.endsWith(".$name") }
                ?: name.takeIf { '.' in it } ?: error("no activity $name in the manifest")
        }

        fun viewTree(view: View, depth: Int = 0): String {
            val line = StringBuilder("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) {
                line.append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
            }
            if (view.visibility != View.VISIBLE) line.append(if (view.visibility == View.GONE) " (gone)" else " (invisible)")
            if (view is TextView && !view.text.isNullOrEmpty()) line.append(" \"").append(view.text).append('"')
            val out = StringBuilder(line).append('\n')
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) out.append(viewTree(view.getChildAt(i), depth + 1))
            }
            return out.toString()
        }

        fun snapshot(activity: Activity): Bitmap {
            val root = activity.window.decorView
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
