package viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import app.util.DateUtils
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The pause (vacation) screen: the user's pause period, read from the profile's pref_pause_start
 * and pref_pause_end, saved with pref_pause, and removed on confirm. dataLoaded is set once a
 * change is saved.
 */
class PauseEditViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    val userMe = MutableLiveData<UserMeBean>()
    var startDate: Date? = null
    var endDate: Date? = null

    /** "paused" after a pause is saved, "active" after it is removed. */
    var state: String? = null
        private set

    val isPeriodSelected: Boolean
        get() = startDate != null && endDate != null

    fun load() {
        viewModelScope.launch {
            userMeRepository.fetchProfile(false).onSuccess { user ->
                startDate = user.pauseStartDate
                endDate = user.endDate
                userMe.value = user
            }.onFailure { handleError(it) }
        }
    }

    fun submit() {
        val start = startDate
        val end = endDate
        // A period needs its start no later than its end.
        if (start != null && end != null && start.after(end)) {
            showMessage(R.string.error_date_range)
            return
        }
        save(true)
    }

    fun confirm() {
        startDate = null
        endDate = null
        save(false)
    }

    private fun save(paused: Boolean) {
        val params = Bundle().apply {
            putString("pref_pause", paused.toString())
            putString("pref_pause_start", startDate?.let { DateUtils.formatDate(it) } ?: "")
            putString("pref_pause_end", endDate?.let { DateUtils.formatDate(it) } ?: "")
        }
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(params)
            setLoading(false)
            result.onSuccess {
                state = if (paused) "paused" else "active"
                userMe.value = it
                dataLoaded.value = true
            }.onFailure { manageGenericServerResponse(result) }
        }
    }
}
