package probe

import android.app.Activity
import backend.BackendServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

@RunWith(RobolectricTestRunner::class)
class ProbeAccount {
    @Test
    fun probe() {
        val names = (System.getProperty("acts") ?: "").split(",").filter { it.isNotBlank() }
        val server = BackendServer.start()
        val out = StringBuilder()
        try {
            Screens.signIn(server)
            for (n in names) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(n) as Class<Activity>
                    val a = Screens.start(cls)
                    Thread.sleep(500); Screens.idle()
                    out.append("=== OK ").append(n).append('\n').append(Screens.shown(a)).append('\n')
                } catch (t: Throwable) {
                    out.append("=== FAIL ").append(n).append('\n').append(t.stackTraceToString().lines().take(40).joinToString("\n")).append('\n')
                }
            }
        } finally {
            server.stop()
            File("target/probe.txt").writeText(out.toString())
        }
    }
}
