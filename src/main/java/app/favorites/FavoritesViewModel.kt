/*
 * Exposes a favourites screen's data as LiveData, all drawn from one SyncService. loadUsers fills
 * ranked pairs after a fetch, loadFavorites strips the ranks synchronously, and deleteUser reports
 * success once through userDeleted.
 */
package app.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Contact
import app.data.models.TransactionBean
import app.ride.SyncService
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val favoriteRepository: SyncService,
) : BaseViewModel() {

    val favoritesLiveData = MutableLiveData<List<TransactionBean>>()
    var selectedItem: TransactionBean? = null
    var filter: Contact? = null
    /** The favourite users, each with its rank. */
    val users = MutableLiveData<ArrayList<Pair<TransactionBean, Int>>>()
    val userDeleted = SingleLiveEvent<Boolean>()

    /** Fetches the favourite users from the backend, then shows the stored ones. */
    fun loadUsers() {
        viewModelScope.launch {
            favoriteRepository.getFavoriteUsers()
            users.value = favoriteRepository.getFavorites()
        }
    }

    fun deleteUser(user: TransactionBean) {
        viewModelScope.launch {
            // A null id ends the coroutine silently: no removal call and no event.
            val result = favoriteRepository.removeFavoriteUser(user.id ?: return@launch)
            // Only success emits true; a failure goes to the base handler and userDeleted stays
            // silent.
            if (result.isSuccess) userDeleted.value = true else manageGenericServerResponse(result)
        }
    }

    fun loadFavorites() {
        // Runs on the caller's thread without fetching, keeping each pair's first element and
        // dropping its rank.
        favoritesLiveData.value = favoriteRepository.getFavorites().map { transaction -> transaction.first }
    }
}
