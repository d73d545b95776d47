/*
 * Fetches the profile in viewModelScope on each fetchUserMe call and publishes it through userMe,
 * which screens observe via getUserMe.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/** The signed-up user, whose name the success screens greet. */
class SignUpSuccessViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    private val userMe = MutableLiveData<UserMeBean?>()

    fun getUserMe(): MutableLiveData<UserMeBean?> = userMe

    fun fetchUserMe() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(false)
            // A failure goes to handleError and leaves userMe at its last value, null before any
            // success.
            result.onSuccess { userMe.value = it }.onFailure { handleError(result) }
        }
    }
}
