package app.favorites

import androidx.lifecycle.MutableLiveData
import app.model.Contact
import app.data.models.TransactionBean
import app.ride.SyncService
import app.ui.base.BaseViewModel

class FavoritesViewModel(
    private val favoriteRepository: SyncService,
) : BaseViewModel() {

    val favoritesLiveData = MutableLiveData<List<TransactionBean>>()
    var selectedItem: TransactionBean? = null
    var filter: Contact? = null

    fun loadFavorites() {
        // Only the first element of each pair is kept and the counts are dropped. Setting value
        // must happen on the main thread.
        favoritesLiveData.value = favoriteRepository.getItemsWithCounts().map { transaction -> transaction.first }
    }
}
