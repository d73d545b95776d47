/*
 * Drives HomeActivity through the Screens helpers against a BackendServer that each test instance
 * starts and stop() shuts after the test. Each test signs in, starts home with or without an
 * intent, and waits on what the screen shows, on the pager's current tab, on the fragments in
 * front, or on the last sync time in AppSettings. Fragment checks walk from the activity's manager
 * down through every child manager. Sync tests read the sync time before starting a screen and
 * wait for it to grow, so the read must come first.
 */
package fr.belsavel.belsavel.app.ui.screens.home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getPoiList
import app.api.postRide
import app.config.AppSettings
import app.poi.PoiUserBean
import app.util.DateUtils
import java.util.Calendar
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Home and its tabs for a signed-in user of the backend stand-in, and the sync on foreground. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun shownFragments(home: HomeActivity): List<Fragment> {
        val all = mutableListOf<Fragment>()
        // Every fragment is collected, but only added ones have their child managers walked,
        // recursing through walkChildren.
        fun walk(list: List<Fragment>) = list.forEach { all += it; if (it.isAdded) walkChildren(it, all) }
        walk(home.supportFragmentManager.fragments)
        // Only resumed fragments count as shown, so one that is merely created or stopped doesn't
        // satisfy the checks.
        return all.filter { it.isResumed }
    }

    private fun walkChildren(f: Fragment, into: MutableList<Fragment>) {
        f.childFragmentManager.fragments.forEach { into += it; if (it.isAdded) walkChildren(it, into) }
    }

    @Test
    fun hubHeadsTodaysRidesForAFreshUser() {
        Screens.signIn(server)
        val home = Screens.start(HomeActivity::class.java)
        // The header is built from the app's own strings, the day word put into the hub format, so
        // the expected text follows the resources.
        val header = home.getString(R.string.hub_rides_of_day, home.getString(R.string.day_today))
        Screens.await { Screens.shown(home).contains(header) }
    }

    @Test
    fun aLinkToTheSitesHomePageOpensHome() {
        Screens.signIn(server)
        // A VIEW link to the site's root, with no path, must still land on the hub.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.belsavel.fr"))
        val home = Screens.start(HomeActivity::class.java, link)
        val header = home.getString(R.string.hub_rides_of_day, home.getString(R.string.day_today))
        Screens.await { Screens.shown(home).contains(header) }
    }

    @Test
    fun tabsOpenOnTheOneTheCallerNamesAndSwitchOnClick() {
        Screens.signIn(server)
        // As a chat notification opens home: on the chat rooms tab.
        val home = Screens.start(HomeActivity::class.java, Intent().putExtra("extra_view_pager_position_home", 1))
        // Tabs are counted from zero; the extra asks for tab 1, which the test's comment calls the
        // chat rooms tab.
        val pager = Screens.view<ViewPager2>(home, "pager")
        assertEquals(1, pager.currentItem)
        assertTrue(shownFragments(home).any { it is ChatRoomsFragment })

        Screens.view<View>(home, "tab_three").performClick()
        // Runs pending main-thread work so the pager's switch and the new page's resume happen
        // before the asserts.
        Screens.idle()
        // Clicking the third tab puts the pager on position 2 and resumes FavoriteUsersFragment.
        assertEquals(2, pager.currentItem)
        assertTrue(shownFragments(home).any { it is FavoriteUsersFragment })
    }

    @Test
    fun aNewIntentKeepsOneHomeScreen() {
        Screens.signIn(server)
        // As a screen opens the running home again on its chat rooms tab.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Screens.app, HomeActivity::class.java)).setup()
        // The intent goes to the running activity rather than to a new one; a second HomeFragment
        // added for it would make the count 2.
        home.newIntent(Intent(Screens.app, HomeActivity::class.java).putExtra("extra_view_pager_position_home", 1))
        Screens.idle()
        assertEquals(1, home.get().supportFragmentManager.fragments.count { it is HomeFragment })
    }

    @Test
    fun backAfterRecreationReturnsToTheHomeTab() {
        Screens.signIn(server)
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Screens.app, HomeActivity::class.java).putExtra("extra_view_pager_position_home", 1)).setup()
        // Recreation keeps the intent naming tab 1; back on that tab must then move to tab 0 and
        // leave the activity open.
        home.recreate()
        Screens.idle()
        home.get().onBackPressed()
        Screens.idle()
        assertFalse(home.get().isFinishing)
        assertEquals(0, Screens.view<ViewPager2>(home.get(), "pager").currentItem)
    }

    @Test
    fun foregroundSyncsASignedInUser() {
        Screens.signInAndRebuild(server)
        val settings = AppSettings(Screens.app)
        // Read before any screen starts, so the await below only passes on a sync that came later.
        val synced = settings.getLastUserSyncTime()

        // A screen that syncs nothing itself: the sync comes from the app's coming to the foreground.
        Screens.start(ChangeLanguageActivity::class.java)
        // Await polls until the stored time is strictly greater than the reading.
        Screens.await { settings.getLastUserSyncTime() > synced }
    }

    @Test
    fun hubListsARideOfTheDayOnceSynced() {
        Screens.signInAndRebuild(server)
        val api = ApiClient.getInstance(Screens.app)
        // first { } throws unless the signed-in user already has a home place and a work place.
        val pois = api.getPoiList().getOrThrow()
        // 23:50 today, seconds left as they are, keeps the ride among today's rides unless the
        // test runs in the last minutes of the day.
        val departure = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 50) }.time
        api.postRide(bundleOf("origin" to pois.first { it.kind == PoiUserBean.PoiUserKind.home }.id,
            "destination" to pois.first { it.kind == PoiUserBean.PoiUserKind.work }.id,
            "expected_departure_time" to DateUtils.formatIsoDateTime(departure), "role" to "driver")).getOrThrow()
        val settings = AppSettings(Screens.app)
        val synced = settings.getLastUserSyncTime()
        Screens.start(HomeActivity::class.java)
        // The first home start runs the sync that brings the ride into local data; the second
        // start below then shows it.
        Screens.await { settings.getLastUserSyncTime() > synced }

        // Back on home after the sync: the hub shows the ride, headed by its destination.
        val home = Screens.start(HomeActivity::class.java)
        Screens.await { Screens.shown(home).contains("10 avenue de France") }
    }
}
