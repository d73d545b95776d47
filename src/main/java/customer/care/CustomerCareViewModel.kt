package customer.care

import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import app.ride.RideRepository2 as RegularRideRepository
import app.ride.SupportRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class CustomerCareViewModel(
    private val userPublicRepository: SupportRepository,
    regularRideRepository: RegularRideRepository,
    remoteConfigStore: RemoteConfigStore
) : BaseViewModel() {

    lateinit var customerCareUserId: String
    /**
     * Stays false until the launched load finishes, so a read before that sees false.
     */
    var careAvailable = false

    init {
        viewModelScope.launch {
            // Set inside the coroutine, so reading it before the launch has run throws for an
            // unset lateinit.
            customerCareUserId = remoteConfigStore.getString("customer_care_user_id")
            // The room load runs first, and care counts as available only if it and the cached
            // ride lookup both succeed.
            val result = userPublicRepository.loadRoom(customerCareUserId, false)
            careAvailable = result.isSuccess && regularRideRepository.getCachedRide().isSuccess
        }
    }
}
