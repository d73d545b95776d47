/*
 * Runs FavoritesViewModel against a SyncService fake that serves the shared favorites list and
 * either removes a user from it or fails. Each test starts the view model's calls, then idles the
 * main looper so that their LiveData updates arrive. It then checks userDeleted, the listed users
 * with their ranks, or the error message id.
 */
package app.favorites

import android.os.Looper
import app.adapter.DisplayableItem
import app.data.models.TransactionBean
import app.ride.SyncService
import fr.belsavel.belsavel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favourite users tab: each user with its rank, and a removal that the backend may refuse. */
@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    /**
     * Each entry pairs a user with its rank. The fake removes from this same list, so the tests
     * can see whether a removal happened.
     */
    private val favorites = arrayListOf(user("u1") to 0, user("u2") to 3)

    private fun user(id: String) = TransactionBean().apply { this.id = id }

    private fun repository(removalAccepted: Boolean) = object : SyncService {
        override fun getFavorites() = ArrayList(favorites)
        override fun getTimeline(userId: String) = ArrayList<DisplayableItem>()
        override suspend fun getFavoriteUsers() = Result.success(false)
        override suspend fun removeFavoriteUser(userId: String): Result<Boolean> =
            if (removalAccepted) Result.success(favorites.removeAll { it.first.id == userId })
            else Result.failure(IllegalStateException("refused"))
    }

    @Test
    fun removedUserLeavesTheRankedList() {
        val viewModel = FavoritesViewModel(repository(removalAccepted = true))
        viewModel.deleteUser(favorites[0].first)
        // Reloading after the delete lists only u2, which keeps its rank of 3.
        viewModel.loadUsers()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, viewModel.userDeleted.value)
        assertEquals(listOf("u2" to 3), viewModel.users.value!!.map { it.first.id to it.second })
    }

    @Test
    fun refusedRemovalSaysSo() {
        val viewModel = FavoritesViewModel(repository(removalAccepted = false))
        viewModel.deleteUser(favorites[0].first)
        shadowOf(Looper.getMainLooper()).idle()

        // On failure, userDeleted stays unset, the generic error message id is posted, and both
        // users remain in the list.
        assertNull(viewModel.userDeleted.value)
        assertEquals(R.string.error_generic, viewModel.messageResId.value)
        assertEquals(2, favorites.size)
    }
}
