/*
 * Fetches the company holdings on each loadHoldings call, shows the loading state around the
 * request, and publishes the list or hands the failure to handleError.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.HoldingInfo
import app.ride.CompaniesService
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The company holdings that the holding picker lists.
 */
class SelectHoldingViewModel(private val partnerRepository: CompaniesService) : BaseViewModel() {

    private val holdings = MutableLiveData<List<HoldingInfo>>()

    fun getHoldings(): LiveData<List<HoldingInfo>> = holdings

    fun loadHoldings() {
        viewModelScope.launch {
            setLoading(true)
            val result = partnerRepository.getCompanyHoldings()
            // Cleared before either outcome is handled, so the loading state ends on failure too.
            setLoading(false)
            result.onSuccess { holdings.value = it }
            result.onFailure { handleError(it) }
        }
    }
}
