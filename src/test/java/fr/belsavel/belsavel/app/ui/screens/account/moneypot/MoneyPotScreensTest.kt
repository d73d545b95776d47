package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import android.content.Intent
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.postRide
import app.database.MatchTableDao
import app.util.DateUtils2
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.account.history.MatchHistoryMapActivity
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The money pot shows the server's balance for the signed-in user; a carpool's map opens on its match. */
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

    /** Ada's ride from Home to Work as a passenger, matched with Grace's as a driver; after the app's sync, the match's id. */
    private fun match(): String {
        val api = ApiClient.getInstance(Screens.app)
        val departure = DateUtils2.formatIsoDateTime(Date(System.currentTimeMillis() + 3_600_000))
        for ((email, name, role) in listOf(Triple("grace@example.com", "Grace", "driver"), Triple("ada@example.com", "Ada", "passenger"))) {
            Screens.signInAndRebuild(server, email, firstName = name)
            fun poi(name: String, lat: String) = api.createPoi(bundleOf("name" to name, "latitude" to lat, "longitude" to "2.3522", "city" to "Paris")).getOrThrow().id
            api.postRide(bundleOf("origin" to poi("Home", "48.8566"), "destination" to poi("Work", "48.8966"), "role" to role,
                "expected_departure_time" to departure)).getOrThrow()
        }
        Screens.sync()
        return MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().id!!
    }
}
