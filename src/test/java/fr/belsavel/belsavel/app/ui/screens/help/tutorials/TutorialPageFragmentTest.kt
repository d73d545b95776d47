/*
 * Renders every tutorial page in a bare Robolectric FragmentActivity and reads back its title,
 * once for each ride role and once for no role, and checks which title the two-version ticket page
 * shows.
 */
package fr.belsavel.belsavel.app.ui.screens.help.tutorials

import androidx.fragment.app.FragmentActivity
import app.model.ride.RideBean.RideRole
import app.ui.binding.RelativeBodyBinding
import fr.belsavel.belsavel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tutorial.TutorialName
import tutorial.TutorialScreen

/** The pages of each tutorial, as TutorialActivity hands them the role that the link or caller names. */
@RunWith(RobolectricTestRunner::class)
class TutorialPageFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun titleOf(screen: TutorialScreen, role: RideRole?): String {
        // The role first goes through the screen's roleFor, so the page gets the screen's mapping
        // of it, not the raw role.
        val fragment = TutorialPageFragment.newInstance(screen, screen.roleFor(role))
        // commitNow adds the fragment synchronously, so requireView below already has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return RelativeBodyBinding.bind(fragment.requireView()).title.text.toString()
    }

    @Test
    fun everyPageOfEveryTutorialOpensForEachRole() {
        // Null is appended to the roles to cover a caller that names none; the message names the
        // failing tutorial, screen and role.
        for (name in TutorialName.values()) for (screen in name.screens) for (role in RideRole.values().toList() + null)
            assertTrue("$name $screen $role", titleOf(screen, role).isNotEmpty())
    }

    @Test
    fun twoRolePageShowsThePassengersVersionOnlyToAPassenger() {
        assertEquals(activity.getString(R.string.tuto_ticket_checking_scanner_validated_title),
            titleOf(TutorialScreen.ticket_checking_verify, RideRole.passenger))
        // A driver_or_passenger gets the scanner title, so only the plain passenger role gets the
        // validated one.
        assertEquals(activity.getString(R.string.tuto_ticket_checking_scanner_title),
            titleOf(TutorialScreen.ticket_checking_verify, RideRole.driver_or_passenger))
    }
}
