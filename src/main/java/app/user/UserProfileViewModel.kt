package app.user

import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import app.ride.RegularRideRepository
import app.ride.UserMeRepository
import app.ride.UserPublicRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class UserProfileViewModel(
    private val userMeRepository: UserMeRepository,
    private val userPublicRepository: UserPublicRepository,
    regularRideRepository: RegularRideRepository,
    remoteConfigStore: RemoteConfigStore
): BaseViewModel() {

    /**
     * id of the customer care
     * */
    lateinit var customerCareUserId: String

    /**
     * true when both the customer care user and the cached ride could be loaded
     * */
    var customerCareAvailable = false

    init {
        viewModelScope.launch {
            // customerCareUserId is lateinit and only set in this coroutine, so reading it before
            // then throws. customerCareAvailable stays false until then.
            customerCareUserId = remoteConfigStore.getString("customer_care_user_id")
            // Because && short-circuits, the cached ride is read only when the customer care user
            // loaded.
            customerCareAvailable = userPublicRepository.getUserPublic(customerCareUserId, false).isSuccess
                    && regularRideRepository.getCachedRide().isSuccess
        }
    }

    /**
     * Load the current user to see the user profile screen.
     * */
    fun loadCurrentUser() {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.clearCache()
            if(result.isSuccess) {
                setLoading(false)
                dataLoaded.value = true
            } else manageGenericServerResponse(result)
        }
    }

}
