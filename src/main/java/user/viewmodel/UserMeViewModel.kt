/*
 * Loads the current user's profile once and publishes it through userLiveData. If reading the
 * profile throws a NullPointerException, the code raises the unauthorized flag instead.
 */
package user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel

class UserMeViewModel constructor(private val userMeRepository: LocalStorage) : BaseViewModel() {

    val userLiveData = MutableLiveData<UserMeBean>()

    fun loadUserMe() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed result. Only a NullPointerException is caught and
                // turned into unauthorized, so other failures are not handled here.
                userLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (ex: NullPointerException) {
                unauthorized.value = true
            }
        }
    }
}
