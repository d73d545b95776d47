/*
 * Runs partner onboarding. validateAndFetch reads a partnerUuid that the caller assigns first,
 * then does one of three things: it flags an error, it marks data loaded without a request, or it
 * posts the user-partner link. On success the returned bean is kept, passes are synced, and
 * loading and dataLoaded are updated. Failures go to the base class's handleError.
 */
package partner.onboarding

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserPartnerBean
import app.model3.PartnerBean
import app.ride.UserPartnerRepository
import app.ride.NorraLinDataSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class PartnerOnboardingViewModel(
    private val userPartnerRepository: UserPartnerRepository,
    private val norraLinResourcesRepository: NorraLinDataSource
) : BaseViewModel() {
    var partnerUuid: String? = null
    var partner: UserPartnerBean? = null
    var items: ArrayList<PartnerBean> = arrayListOf()

    val errorLiveData = MutableLiveData<Boolean>()

    /**
     * A null partnerUuid sets errorLiveData to true. The "NOT_FOUND_PARTNER_BEAN_ID" value skips
     * the request and leaves partner unchanged.
     */
    fun validateAndFetch() {
        when {
            (partnerUuid == null) -> errorLiveData.value = true
            (partnerUuid == "NOT_FOUND_PARTNER_BEAN_ID") -> dataLoaded.value = true
            else -> fetchPartner()
        }
    }

    private fun fetchPartner() {
        val bundle = Bundle().apply {
            putString("partner_uuid", partnerUuid)
            putString("source", "onboarding")
        }

        viewModelScope.launch {
            setLoading(true)
            val result = userPartnerRepository.postUserPartner(bundle)

            result.onSuccess { userPartnerBean ->
                partner = userPartnerBean
                // Passes are synced before loading is cleared and dataLoaded is set.
                norraLinResourcesRepository.syncPasses()
                setLoading(false)
                dataLoaded.value = true
            }.onFailure { error ->
                handleError(error)
            }
        }
    }
}
