package matching.ui

import androidx.lifecycle.viewModelScope
import app.data.models.UserProfile
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.RideService
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

class MatchViewModel(

    private val userMeRepository: LocalStorage,
    private val matchRepository: ApplicantService,
    private val rideRepository: RideService,

    ) : BaseViewModel() {

    val hasMatch: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val matchState: SingleLiveEvent<UserProfile.RideRole> = SingleLiveEvent()

    fun loadMatch() {
        viewModelScope.launch {
            try {
                // Only NullPointerException falls back to both roles; other failures from
                // getOrThrow are not caught here.
                val user = userMeRepository.fetchProfile(false).getOrThrow()
                matchState.value = user.role
            } catch (e: NullPointerException) {
                // Fall back to both roles when the profile can't be read
                matchState.value = UserProfile.RideRole.both
            }
        }
    }

    fun refresh() {
        // Steps run one after another in one coroutine: session check, then ride sync, then
        // applicants. hasMatch changes only when the session check succeeds.
        viewModelScope.launch {
            userMeRepository.checkSession()
                .onSuccess { hasMatch.value = it }
            rideRepository.syncRides()
            matchRepository.loadApplicants()
        }
    }
}
