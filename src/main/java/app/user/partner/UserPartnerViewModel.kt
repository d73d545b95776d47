package app.user.partner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserPartnerBean
import app.ride.LocalStorage
import app.ride.UserPartnerRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Holds the partner profile looked up in the current user's profile.
 */
class UserPartnerViewModel(
    private val userMeRepository: LocalStorage,
    private val userPartnerRepository: UserPartnerRepository,
) : BaseViewModel() {
    /** Partner profile, looked up in the current user's profile. */
    val partner = MutableLiveData<UserPartnerBean>()

    /** Sends the current partner's id to the partner repository and flags [dataLoaded] on success. */
    fun refreshPartner() {
        viewModelScope.launch {
            setLoading(true)
            // If no partner has been loaded yet, the id sent is null.
            val result = userPartnerRepository.deleteUserPartner(partner.value?.id, null)
            result.onSuccess {
                setLoading(false)
                dataLoaded.value = true
            }
            result.onFailure { handleError(it) }
        }
    }

    /** Loads the partner identified by [id] from the user's profile, unless one is already loaded. */
    fun loadPartner(id: String?) {
        // Once a partner is set, later calls do nothing, even with a different id, so repeated
        // calls don't fetch the profile again.
        if (partner.value == null) {
            viewModelScope.launch {
                val result = userMeRepository.fetchProfile(false)
                // Success updates the partner only on this path; a failure leaves the previous
                // value in place.
                result.onSuccess { partner.value = it.findContactById(id) }
                result.onFailure { handleError(it) }
            }
        }
    }
}
