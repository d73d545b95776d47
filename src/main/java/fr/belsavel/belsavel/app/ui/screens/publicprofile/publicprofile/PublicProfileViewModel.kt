/*
 * Loads a user profile into userLiveData, either the signed-in user's or another user's by id.
 * loadProfile first calls fetchProfile(false) to learn the own id. It publishes a first value,
 * then makes a second call with true and replaces the value when that succeeds. The assisted
 * factory supplies userId at creation time.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.ride.LocalStorage
import app.ride.SupportRepository

class PublicProfileViewModel
@AssistedInject
internal constructor(
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository,
    @Assisted
    private var userId: String?,
) : BaseViewModel() {
    // Set only inside loadProfile, and isCurrentUser reads it, so isCurrentUser needs a successful
    // first fetch.
    private lateinit var meUserBean: UserMeBean

    val userLiveData: MutableLiveData<UserProfile> = MutableLiveData<UserProfile>()

    val isCurrentUser: Boolean
        get() = userId == meUserBean.id

    fun loadProfile() {
        viewModelScope.launch {
            try {
                meUserBean = userMeRepository.fetchProfile(false).getOrThrow()
                // With userId null or "", it becomes meUserBean.id, so isCurrentUser below is true
                // and the own profile is fetched again with true.
                if (userId.isNullOrEmpty()) {
                    userId = meUserBean.id
                    userLiveData.value = meUserBean
                } else {
                    userId?.let { id ->
                        userPublicRepository.getUserPublic(id, false).getOrNull()?.let { userLiveData.value = it }
                    }
                }

                val id = userId ?: return@launch

                if (isCurrentUser) {
                    val result = userMeRepository.fetchProfile(true)
                    result.onSuccess { userLiveData.value = it }

                    val error = result.exceptionOrNull()
                    if (error != null) {
                        manageGenericServerResponse(result)
                    }
                } else {
                    val result = userPublicRepository.getUserPublic(id, true)
                    result.onSuccess { userLiveData.value = it }

                    result.exceptionOrNull()?.let { error ->
                        when {
                            // For another user, not-found shows R.string.text_not_found. Other
                            // errors go to manageGenericServerResponse only when nothing was shown
                            // from the first call.
                            error is NotFoundException ->
                                messageResId.value = R.string.text_not_found
                            userLiveData.value == null ->
                                manageGenericServerResponse(result)
                        }
                    }
                }
            } catch (e: NullPointerException) {
                // Only NullPointerException is caught here. It stops the load and sets
                // unauthorized to true.
                unauthorized.value = true
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(userId: String?): PublicProfileViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            userId: String?,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored, so this factory always builds a
                    // PublicProfileViewModel for the given userId.
                    return assistedFactory.create(userId) as T
                }
            }
        }
    }
}
