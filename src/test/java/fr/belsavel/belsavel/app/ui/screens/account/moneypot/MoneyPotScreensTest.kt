package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import backend.BackendServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The money pot shows the server's balance for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MoneyPotScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theMoneyPotShowsTheBalance() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(MoneyPotActivity::class.java)
        Screens.await { Screens.shown(screen).contains("0,00") }
    }
}
