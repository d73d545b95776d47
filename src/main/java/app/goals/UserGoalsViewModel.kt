/*
 * Holds a profile list in LiveData for the goals screen and fills it from LocalStorage with
 * coroutines in viewModelScope. Both loaders write the same LiveData, so whichever finishes last
 * decides what observers see.
 */
package app.goals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ProfileDetails
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class UserGoalsViewModel(
    private val userMeRepository: LocalStorage
) : BaseViewModel() {
    private val goals = MutableLiveData<ArrayList<ProfileDetails>>()

    val goalsFlow: MutableLiveData<ArrayList<ProfileDetails>>
        get() {
            return goals
        }

    fun loadUserGoals() {
        viewModelScope.launch {
                val result = userMeRepository.loadItems()
                // A failed load leaves the previously published list unchanged.
                if (result.isSuccess) {
                    val items = result.getOrNull() as ArrayList<ProfileDetails>
                    goals.value = items
                }
        }
    }

    fun loadGoals(){
        viewModelScope.launch {
            goals.value = userMeRepository.loadRecords()
        }

    }
}
