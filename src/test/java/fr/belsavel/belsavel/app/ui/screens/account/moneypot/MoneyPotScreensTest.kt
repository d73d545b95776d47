package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import android.content.Intent
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.checkWalletTransaction
import app.api.createPoi
import app.api.getMatches
import app.api.getPaymentWebUrl
import app.api.sendMatchAction
import app.model2.MatchBean.MatchAction
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import org.junit.Assert.assertTrue
import start.Start
import app.api.postRide
import app.database.MatchTableDao
import app.util.DateUtils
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
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The money pot shows the server's balance for the signed-in user; a paid carpool's row opens its map on its match. */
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

    /** A money pot of more than one page turned (recreated, its view model kept): its first page is not listed again. */
    @Test
    fun aFirstPageIsListedOnceAfterARotation() {
        Screens.signInAndRebuild(server)
        repeat(21) {
            val page = api.getPaymentWebUrl(bundleOf("amount" to "100", "currency" to "EUR", "payment_provider" to "KLARNA")).getOrThrow()
            URL(page).readText()
            api.checkWalletTransaction(bundleOf("transaction_id" to page.trimEnd('/').substringAfterLast('/'))).getOrThrow()
        }
        val pot = Robolectric.buildActivity(MoneyPotActivity::class.java, Intent(Screens.app, MoneyPotActivity::class.java)).setup()
        val list = { Screens.view<RecyclerView>(pot.get(), "recycler_view") }
        Screens.await { list().adapter!!.itemCount > 20 }
        pot.recreate()
        // The header, the first page's 20 top-ups and the second page's one, which the new view asks for.
        Screens.await { list().adapter!!.itemCount >= 22 }
        assertEquals(22, list().adapter!!.itemCount)
    }

    private val api get() = ApiClient.getInstance(Screens.app)
    private val session get() = AppEntryPoint.get(Screens.app).sessionPrefs()
    private val tokens = mutableMapOf<String, String>()

    /** Ada's ride from Home to Work as a passenger, matched with Grace's as a driver; after the app's sync, Ada's match id. */
    private fun match(): String {
        val departure = DateUtils.formatIsoDateTime(Date(System.currentTimeMillis() + 3_600_000))
        for ((email, name, role) in listOf(Triple("grace@example.com", "Grace", "driver"), Triple("ada@example.com", "Ada", "passenger"))) {
            Screens.signInAndRebuild(server, email, firstName = name)
            tokens[name] = session.token!!
            fun poi(name: String, lat: String) = api.createPoi(bundleOf("name" to name, "latitude" to lat, "longitude" to "2.3522", "city" to "Paris")).getOrThrow().id
            api.postRide(bundleOf("origin" to poi("Home", "48.8566"), "destination" to poi("Work", "48.8966"), "role" to role,
                "expected_departure_time" to departure)).getOrThrow()
        }
        Screens.sync()
        return MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().id!!
    }

    /**
     * Ada tops up her wallet and carpools with Grace to the end: her money pot shows the carpool with its price, and its
     * row opens the carpool's map on its match, as the history's map does.
     */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun aPaidCarpoolsRowOpensItsMap() {
        val id = match()
        val page = api.getPaymentWebUrl(bundleOf("amount" to "2000", "currency" to "EUR", "payment_provider" to "KLARNA")).getOrThrow()
        URL(page).readText()
        api.checkWalletTransaction(bundleOf("transaction_id" to page.trimEnd('/').substringAfterLast('/'))).getOrThrow()
        for ((name, action) in listOf("Ada" to MatchAction.ask, "Grace" to MatchAction.accept, "Ada" to MatchAction.start,
                "Ada" to MatchAction.stop, "Grace" to MatchAction.stop)) {
            session.setToken(tokens[name])
            api.sendMatchAction(api.getMatches(null).getOrThrow().single().id!!, action, null).getOrThrow()
        }
        session.setToken(tokens["Ada"])
        val pot = Screens.start(MoneyPotActivity::class.java)
        val list = Screens.view<RecyclerView>(pot, "recycler_view")
        Screens.await { Screens.shown(pot).contains("Carpool") }
        val row = (0 until list.childCount).map(list::getChildAt).single { Start.viewTree(it).contains("Carpool") }
        assertTrue(Start.viewTree(row), Start.viewTree(row).contains("\"1,00"))
        row.performClick()
        for (screen in listOf(Screens.start(MoneyPotMapActivity::class.java, Screens.nextStarted(pot)),
                Screens.start(MatchHistoryMapActivity::class.java, Intent().putExtra("extra_match_json", JSONObject().put("match_uuid", id).toString()))))
            assertEquals(id, screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<CopilotMapFragment>().single().requireArguments().getString("extra_match_id"))
    }
}
