/*
 * Collects a start and end year and month, checks that the range is complete and ordered, and
 * submits it through LocalStorage. Results reach the UI through LiveData: userLiveData for the
 * profile, and the inherited messageResId, dataLoaded and unauthorized.
 */
package app.daterange

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import fr.belsavel.belsavel.R
import java.util.GregorianCalendar
import kotlinx.coroutines.launch

class DateRangeViewModel(private val userMeRepository: LocalStorage)  : BaseViewModel() {

    var startYear: Int? = null
    var startMonth: Int? = null
    var endYear: Int? = null
    var endMonth: Int? = null

    val userLiveData = MutableLiveData<UserMeBean?>()

    fun loadUser() {
        viewModelScope.launch {
            try {
                // Only a NullPointerException marks the session unauthorized; other exceptions are
                // not caught here.
                userLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }


    fun submitDateRange() {

        // Copying into locals lets the null checks smart-cast the mutable properties.
        val startMonth = startMonth
        val startYear = startYear
        val endMonth = endMonth
        val endYear = endYear

        if(startMonth == null || startYear == null || endMonth == null || endYear == null) {
            messageResId.value = R.string.text_dialog_button_empty
            return
        }

        // Day 0 rolls back to the last day of the previous month under the default lenient
        // calendar. Both ends get the same shift, so ordering holds, and equal year and month
        // pass.
        val dateStart = GregorianCalendar(startYear, startMonth, 0)
        val dateEnd = GregorianCalendar(endYear, endMonth, 0)

        // Date start is later than date end
        if(dateStart.after(dateEnd)) {
            messageResId.value = R.string.error_date_range
            return
        }

        val formData = Bundle()
        // Values are written as stored and unpadded, so year 2023 and month 3 give "2023-3".
        formData.putString("start_date", "$startYear-$startMonth")
        formData.putString("end_date", "$endYear-$endMonth")

        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.isBundleValid(formData)
            setLoading(false)
            if (result.isSuccess) {
                dataLoaded.value = true
            } else {
                handleError(result)
            }

        }

    }

}
