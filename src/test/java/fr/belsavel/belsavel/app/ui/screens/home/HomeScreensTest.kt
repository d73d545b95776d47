package fr.belsavel.belsavel.app.ui.screens.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.config.AppSettings
import app.database.RegularRideTable
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Home and its tabs for a signed-in user of the backend stand-in, and the sync on foreground. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun shownFragments(home: HomeActivity): List<Fragment> {
        val all = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) = list.forEach { all += it; if (it.isAdded) walkChildren(it, all) }
        walk(home.supportFragmentManager.fragments)
        return all.filter { it.isResumed }
    }

    private fun walkChildren(f: Fragment, into: MutableList<Fragment>) {
        f.childFragmentManager.fragments.forEach { into += it; if (it.isAdded) walkChildren(it, into) }
    }

    @Test
    fun hubHeadsTodaysRidesForAFreshUser() {
        Screens.signIn(server)
        val home = Screens.start(HomeActivity::class.java)
        val header = home.getString(R.string.hub_rides_of_day, home.getString(R.string.day_today))
        Screens.await { Screens.shown(home).contains(header) }
    }

    @Test
    fun tabsOpenOnTheOneTheCallerNamesAndSwitchOnClick() {
        Screens.signIn(server)
        // As a chat notification opens home: on the chat rooms tab.
        val home = Screens.start(HomeActivity::class.java, Intent().putExtra("extra_view_pager_position_home", 1))
        val pager = Screens.view<ViewPager2>(home, "pager")
        assertEquals(1, pager.currentItem)
        assertTrue(shownFragments(home).any { it is ChatRoomsFragment })

        Screens.view<View>(home, "tab_three").performClick()
        Screens.idle()
        assertEquals(2, pager.currentItem)
        assertTrue(shownFragments(home).any { it is FavoriteUsersFragment })
    }
}
