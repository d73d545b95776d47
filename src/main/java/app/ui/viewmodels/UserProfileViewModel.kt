/*
 * Holds the signed-in user's profile and avatar file in LiveData, each filled by its own coroutine
 * in viewModelScope that calls the repository and reports failures through the base class.
 */
package app.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.UserMeRepository
import app.ui.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch

class UserProfileViewModel(private val userMeRepository: UserMeRepository) : BaseViewModel() {

    private val user = MutableLiveData<UserMeBean>()
    private val avatar = MutableLiveData<File>()

    fun getUser() = user

    fun getAvatar() = avatar

    fun loadUser() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows the failure's exception, but only a NullPointerException is
                // caught and turned into the unauthorized flag, so any other failure escapes this
                // coroutine.
                user.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun loadAvatar() {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.getCacheFile()
            // Loading is cleared before the result is inspected, so the indicator stops on both
            // success and failure.
            setLoading(false)
            result.onSuccess {
                avatar.value = it
            }.onFailure {
                handleFailure(result)
            }
        }

    }
}
