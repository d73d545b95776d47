/*
 * Unit tests for PartnersListViewModel that replace its LocalStorage with a
 * java.lang.reflect.Proxy answering every profile fetch with a fixed Result. load() calls
 * loadPartners and idles the main looper, so the view model's posted updates land before the
 * asserts read its LiveData. The tests check which single output is set by how many territories
 * the profile holds, and the message shown when the fetch fails.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist

import android.os.Looper
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.model3.PartnerBean
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The territory list: none opens the territory screen, one opens that territory, more are listed. */
@RunWith(RobolectricTestRunner::class)
class PartnersListViewModelTest {

    /**
     * Builds a membership with an id, a priority and a partner of the given type; the type alone
     * decides whether it counts as a territory.
     */
    private fun contact(id: String, type: PartnerBean.PartnerType, priority: Int) = UserPartnerBean().apply {
        this.id = id
        this.priority = priority
        partner = PartnerBean().apply { partnerType = type }
    }

    /** A profile store that answers every profile fetch with the given result. */
    private fun viewModelFor(profile: Result<UserMeBean>): PartnersListViewModel {
        // The proxy implements only LocalStorage and fails on any method whose name does not start
        // with fetchProfile.
        val store = Proxy.newProxyInstance(
            LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
        ) { _, method, _ ->
            check(method.name.startsWith("fetchProfile")) { "unexpected call ${method.name}" }
            // A suspend function declared to return Result hands back the Result's inner value.
            Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(profile)
        } as LocalStorage
        return PartnersListViewModel(store)
    }

    private fun load(viewModel: PartnersListViewModel) {
        viewModel.loadPartners()
        // Runs the tasks queued on the main looper, so LiveData has its values before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun territoriesDecideBetweenTheListAndTheTerritoryScreen() {
        // Priorities 2 and 1 put south before north when the territories are listed.
        val company = contact("c", PartnerBean.PartnerType.company, 0)
        val north = contact("n", PartnerBean.PartnerType.territory, 2)
        val south = contact("s", PartnerBean.PartnerType.territory, 1)

        val none = viewModelFor(Result.success(UserMeBean().apply { contacts = arrayListOf(company) }))
        load(none)
        // With only a company, the screen is told to finish and nothing is listed.
        assertEquals(true, none.finishEvent.value)
        assertNull(none.partnersLiveData.value)

        val one = viewModelFor(Result.success(UserMeBean().apply { contacts = arrayListOf(company, north) }))
        load(one)
        // With one territory, its membership is handed on as a click and no list is set.
        assertEquals("n", one.userPartnerClickEvent.value?.id)
        assertNull(one.partnersLiveData.value)

        val two = viewModelFor(Result.success(UserMeBean().apply { contacts = arrayListOf(north, company, south) }))
        load(two)
        // Listed as ["s", "n"], by ascending priority, although north comes first in the contacts.
        assertEquals(listOf("s", "n"), two.partnersLiveData.value?.map { it.id })
        assertNull(two.userPartnerClickEvent.value)
    }

    @Test
    fun aFailedProfileFetchShowsTheNetworkMessage() {
        val viewModel = viewModelFor(Result.failure(PoorNetworkException()))
        load(viewModel)
        // A PoorNetworkException maps to the poor-network message.
        assertEquals(R.string.error_net_poor, viewModel.messageResId.value)
        // On failure the view model neither lists nor finishes.
        assertTrue(viewModel.partnersLiveData.value == null && viewModel.finishEvent.value == null)
    }
}
