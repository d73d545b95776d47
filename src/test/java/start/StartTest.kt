package start

import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** A first start, with no account, goes from the launcher to the start screen and shows its texts. */
    @Test
    fun firstStartShowsTheStartScreen() {
        val server = BackendServer.start()
        try {
            val screen = Start.startApp(server, null)
            assertEquals(StartActivity::class.java, screen.javaClass)
            val tree = Start.viewTree(screen.window.decorView)
            assertTrue(tree, tree.contains("#startSecondaryButton") && tree.contains("More information"))
        } finally {
            server.stop()
        }
    }
}
