package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.poi.PoiUserBean
import app.ride.PoiRepositoryApi
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The user's saved places for the list screen, synced from the backend on each refresh. When the
 * sync fails, the places stored on the device are shown and the error goes to handleError.
 */
class PoiListViewModel(private val poiRepository: PoiRepositoryApi) : BaseViewModel() {

    val pois = MutableLiveData<ArrayList<PoiUserBean>>()

    fun refresh() {
        viewModelScope.launch {
            val result = poiRepository.syncPois()
            result.onSuccess { pois.value = it }
            result.onFailure {
                pois.value = poiRepository.getLocalPois()
                handleError(it)
            }
        }
    }
}
