package fr.belsavel.belsavel.app.ui.screens.account.accountsettings

import app.api.ApiClient
import app.api.getUser
import backend.BackendServer
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The notification settings: a switch the user taps is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsScreenTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun aTappedMarketingSwitchIsSavedOnTheServer() {
        assertFalse(Screens.signInAndRebuild(server).phoneVerified)
        val screen = Screens.start(AccountSettingsActivity::class.java)
        Screens.view<MaterialSwitch>(screen, "switch_second").apply { isPressed = true; performClick() }
        // The profile keeps the marketing notifications flag in phoneVerified.
        Screens.await { ApiClient.getInstance(Screens.app).getUser().getOrThrow().phoneVerified }
    }
}
