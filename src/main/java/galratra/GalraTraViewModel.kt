/*
 * Holds the survey options in one LiveData, exposed under two names. The screen can load the
 * options from the repository or clear its cache, and both calls run on viewModelScope.
 */
package galratra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GalraTraOption
import app.ride.GalraTraRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class GalraTraViewModel(
    private val galraTraRepository: GalraTraRepository,
) : BaseViewModel() {

    private var _apps = MutableLiveData<ArrayList<GalraTraOption>>()

    fun getApps(): MutableLiveData<ArrayList<GalraTraOption>> = _apps

    /** The survey's categories, loaded and submitted under the names the sign-up screen uses. */
    val categories: MutableLiveData<ArrayList<GalraTraOption>> get() = _apps

    fun loadCategories() = loadOptions()

    /**
     * Submitting does nothing beyond clearing the repository cache.
     */
    fun submit() = clearCache()

    fun clearCache() {
        viewModelScope.launch {
            galraTraRepository.clearCache()
        }

    }

    fun loadOptions() {
        viewModelScope.launch {
            val posts = galraTraRepository.getSavedPosts()
            // Assigned inside viewModelScope, which runs on the main thread, so setting value
            // directly rather than postValue is allowed.
            _apps.value = posts
        }
    }


}
