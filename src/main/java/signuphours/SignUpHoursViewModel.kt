package signuphours

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.ride.RegularRideRepository
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * The sign-up step of the regular ride's hours: the ride that the addresses step gave, its times
 * set for all days at once (simple mode) or day by day (advanced mode). Validating saves the ride
 * when its times changed; an unchanged schedule goes on without a request.
 */
class SignUpHoursViewModel(private val regularRideRepository: RegularRideRepository) : BaseViewModel() {

    val schedule = MutableLiveData<RegularRide?>()
    val validatedSchedule = SingleLiveEvent<RegularRide>()
    private var loaded: List<RegularRideTime> = emptyList()

    fun loadSchedule() {
        viewModelScope.launch {
            setLoading(true)
            val result = regularRideRepository.fetchRides()
            setLoading(false)
            val ride = result.getOrNull() ?: regularRideRepository.getCachedRide().getOrNull()
            if (ride == null) {
                manageGenericServerResponse(result)
                return@launch
            }
            loaded = ride.timesList.mapIndexedNotNull { index, time -> time.toJson()?.let { RegularRideTime.fromJson(index, it) } }
            schedule.value = ride
        }
    }

    private fun day(day: RegularRideTime.Weekday) = schedule.value?.timesList?.find { it.day == day }

    fun setDayDepartureTime(day: RegularRideTime.Weekday, hour: Int, minute: Int) {
        day(day)?.setDeparture(hour, minute)
    }

    fun setDayReturnTime(day: RegularRideTime.Weekday, hour: Int, minute: Int) {
        day(day)?.setReturn(hour, minute)
    }

    fun setDefaultDepartureTime(hour: Int, minute: Int) {
        schedule.value?.timesList?.forEach { it.setDeparture(hour, minute) }
    }

    fun setDefaultReturnTime(hour: Int, minute: Int) {
        schedule.value?.timesList?.forEach { it.setReturn(hour, minute) }
    }

    fun toggleDeparture(day: RegularRideTime.Weekday) {
        day(day)?.toggleDepartureEnabled()
    }

    fun toggleReturn(day: RegularRideTime.Weekday) {
        day(day)?.toggleReturnEnabled()
    }

    /** The day rows show the times that simple mode set. */
    fun switchToAdvancedMode() {
        schedule.value = schedule.value
    }

    fun countEnabledRides(): Int {
        val times = schedule.value?.timesList ?: return 0
        return times.count { it.isDepartureEnabled() } + times.count { it.isReturnEnabled() }
    }

    /** Simple mode keeps each day's enabled flags and applies its times to every day. */
    fun validate(simpleMode: Boolean) {
        val ride = schedule.value ?: return
        val unchanged = ride.timesList.size == loaded.size &&
            ride.timesList.indices.all { ride.timesList[it].hasSameTimes(loaded[it]) && ride.timesList[it].hasSameEnabledFlags(loaded[it]) }
        if (unchanged) {
            validatedSchedule.value = ride
            return
        }
        viewModelScope.launch {
            setLoading(true)
            val result = regularRideRepository.updateRegularRide(ride)
            setLoading(false)
            result.onSuccess { dataLoaded.value = true }.onFailure { manageGenericServerResponse(result) }
        }
    }
}
