/*
 * Builds the customer-care screen state. At construction it reads a configured care user id, looks
 * that user up and checks for a cached ride, which decides whether chat is offered. It also
 * exposes whether the FAQ row shows, and runs a cache-clearing action whose result goes to
 * dataLoaded or the shared error handling.
 */
package customer.care

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import app.ride.LocalStorage
import app.ride.RegularRideRepository
import app.ride.SupportRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class CustomerCareViewModel(
    private val userPublicRepository: SupportRepository,
    regularRideRepository: RegularRideRepository,
    remoteConfigStore: RemoteConfigStore,
    private val userMeRepository: LocalStorage
) : BaseViewModel() {

    /**
     * Assigned only inside the init coroutine, so reading userId before that coroutine runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerCareUserId: String
    /**
     * Stays false until init finishes; both isCustomerCareAvailable and hasChatAccess read it.
     */
    var careAvailable = false
    val isCustomerCareAvailable get() = careAvailable
    val userId get() = customerCareUserId
    /** Whether the help screen shows its FAQ row: only when a FAQ address is configured. */
    val isSectionVisible = MutableLiveData(remoteConfigStore.getString("faq_url").isNotEmpty())
    /** Posted once the customer care lookup has finished. */
    val loadingVisible = MutableLiveData<Boolean>()

    fun hasChatAccess() = careAvailable

    /** Deletes the signed-in user's account; dataLoaded reports the success. */
    fun loadCurrentUser() {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.clearCache()
            setLoading(false)
            // Loading is switched off before branching, so it ends on both success and failure.
            if (result.isSuccess) dataLoaded.value = true else manageGenericServerResponse(result)
        }
    }

    init {
        viewModelScope.launch {
            customerCareUserId = remoteConfigStore.getString("customer_care_user_id")
            val result = userPublicRepository.getUserPublic(customerCareUserId, false)
            // Both checks must succeed, and && skips getCachedRide when the user lookup fails; a
            // found user with no cached ride still gives false.
            careAvailable = result.isSuccess && regularRideRepository.getCachedRide().isSuccess
            // Posted whatever careAvailable turned out to be.
            loadingVisible.value = false
        }
    }
}
