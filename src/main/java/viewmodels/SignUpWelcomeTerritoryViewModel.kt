/*
 * Fetches the profile without a refresh and publishes it to userMe for the welcome screen; a
 * failed fetch leaves userMe unchanged.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/** The signed-up user, whose territory contact the welcome screen shows. */
class SignUpWelcomeTerritoryViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    /**
     * Nullable, and holds no user until the first fetch succeeds.
     */
    val userMe = MutableLiveData<UserMeBean?>()

    fun fetchUserMe() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(false)
            result.onSuccess { userMe.value = it }.onFailure { handleError(result) }
        }
    }
}
