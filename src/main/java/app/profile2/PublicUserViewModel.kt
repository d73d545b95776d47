/*
 * Loads the current user's public data once per view model instance and exposes it through
 * userLiveData, sending failures to the generic server-response handler.
 */
package app.profile2

import app.data.models.TransactionBean
import app.ride.SupportRepository
import app.ui.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PublicUserViewModel(
    private val userPublicRepository: SupportRepository
) : BaseViewModel() {

    private var loaded: Boolean = false
    var userLiveData = MutableLiveData<TransactionBean>()
        private set

    fun loadPublicUser() {
        if (!loaded) {
            viewModelScope.launch {
                userPublicRepository.getCurrentUserPublic()
                    .onSuccess {
                        userLiveData.value = (it)
                    }.onFailure {
                        // The throwable is rewrapped as a failed Result, because the handler takes
                        // a Result.
                        manageGenericServerResponse(Result.failure<TransactionBean>(it))
                    }
                // Set after the request ends, on success or failure, so later calls skip the fetch
                // even when the first one failed.
                loaded = true
            }
        }
    }

}
