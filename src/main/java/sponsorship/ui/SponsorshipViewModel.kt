/*
 * Fetches the sponsor list when refresh is called. A successful list is published through the
 * sponsors LiveData, and a failed result goes to the base class's generic server-response
 * handling.
 */
package sponsorship.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.sponsorship.SponsorItem
import app.ride.ListSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class SponsorshipViewModel(
    private val sponsorshipRepository: ListSource,
) : BaseViewModel() {

    val sponsors: MutableLiveData<ArrayList<SponsorItem>> = MutableLiveData()

    private fun loadSponsors() {
        viewModelScope.launch {
            setLoading(true)
            val result: Result<ArrayList<SponsorItem>> =
                sponsorshipRepository.fetchPrimaryList()
            // Loading is cleared before the branch, so it ends on both success and failure.
            setLoading(false)
            if (result.isSuccess) {
                sponsors.value = result.getOrThrow()
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    fun refresh() {
        loadSponsors()
    }
}
