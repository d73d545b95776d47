/*
 * Tests the debug screen, the design-system screen and the social sharing screen against a
 * BackendServer started and signed in before each test. The sharing tests check that the chooser
 * wraps a share intent that carries the link as text and the picture as clip data. They also check
 * that a screen recreated right after sharing still shows its action button once the delayed
 * change has run.
 */
package fr.belsavel.belsavel.app.ui.screens.others

import android.content.Intent
import android.os.Looper
import android.view.View
import app.analytics2.ConnectionManager.HttpMethod
import app.api.ApiClient
import app.model.ShareDetailsBean
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugActivity
import fr.belsavel.belsavel.app.ui.screens.others.debug.DesignSystemActivity
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import start.Screens

/** The debug screens and the share screen, signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OthersScreensTest {
    private lateinit var server: BackendServer

    /**
     * The server must be running before signInAndRebuild, which signs in against it. Each test
     * gets a new server, which stop closes.
     */
    @Before
    fun signIn() {
        server = BackendServer.start()
        Screens.signInAndRebuild(server)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun debugShowsTheServerInUse() {
        val debug = Screens.start(DebugActivity::class.java)
        // The screen's shown text is the assertion message, so a failure prints what was actually
        // on screen.
        assertTrue(Screens.shown(debug), Screens.shown(debug).contains("ServerUrl : " + server.baseUrl()))
    }

    @Test
    fun designSystemShowsItsTimeSelectors() {
        val design = Screens.start(DesignSystemActivity::class.java)
        assertTrue(Screens.shown(design), Screens.shown(design).contains("BelsavelFormTime"))
    }

    @Test
    fun shareScreenSharesTheLinkWithItsPicture() {
        // Uploads a body to /files/share.png first, so the picture URL in the share details below
        // points at a file the server holds.
        ApiClient.getInstance(Screens.app).request("/files/share.png", HttpMethod.PUT, body = "picture").getOrThrow()
        val details = ShareDetailsBean("10 carpools!", "Ada carpooled 10 times", server.baseUrl() + "/files/share.png",
            server.baseUrl() + "/s/ADA/", "10carpools", "Ada's carpools")
        // The details travel as the "extra_share_details" extra, the key that the screen reads
        // them from.
        val share = Screens.start(SocialSharingActivity::class.java, Intent().putExtra("extra_share_details", details))
        assertTrue(Screens.shown(share), Screens.shown(share).contains("Ada carpooled 10 times"))
        Screens.view<View>(share, "confetti_card_action_button").performClick()
        // The button starts a chooser, and the intent to share travels inside it as EXTRA_INTENT.
        val chooser = Screens.nextStarted(share)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(server.baseUrl() + "/s/ADA/", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The picture goes as a clip-data content URI, and its authority names the provider that
        // serves it.
        assertEquals("dk.fdm.tamed.provider", sent.clipData!!.getItemAt(0).uri.authority)
    }

    /** The share screen turned while the chooser is open: the button change due a second later has no view to reach. */
    @Test
    fun shareScreenTurnedJustAfterSharingStaysOpen() {
        val details = ShareDetailsBean("10 carpools!", "Ada carpooled 10 times", url = server.baseUrl() + "/s/ADA/")
        // buildActivity keeps the controller, which the test needs for recreate below;
        // Screens.start returns only the activity.
        val share = Robolectric.buildActivity(SocialSharingActivity::class.java,
            Intent(Screens.app, SocialSharingActivity::class.java).putExtra("extra_share_details", details)).setup()
        Screens.view<View>(share.get(), "confetti_card_action_button").performClick()
        Screens.nextStarted(share.get())
        share.recreate()
        // Two seconds on the main looper passes the one-second delay, so the delayed button change
        // runs after the recreation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The check goes to share.get(), which after recreate is the new activity instance.
        assertTrue(Screens.view<View>(share.get(), "confetti_card_action_button").isShown)
    }
}
