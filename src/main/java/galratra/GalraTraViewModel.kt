package galratra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GalraTraOption
import app.ride.ContentSource2
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class GalraTraViewModel(
    private val galraTraRepository: ContentSource2,
) : BaseViewModel() {

    private var _apps = MutableLiveData<ArrayList<GalraTraOption>>()

    val categories: MutableLiveData<ArrayList<GalraTraOption>> get() = _apps

    fun submit() {
        viewModelScope.launch {
            galraTraRepository.clearCache()
        }

    }

    /**
     * Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared before
     * getSavedPosts returns.
     */
    fun loadCategories() {
        viewModelScope.launch {
            val posts = galraTraRepository.getSavedPosts()
            _apps.value = posts
        }
    }


}
