/*
 * Holds the chosen ride role and the edit-mode flag for the interest screen. Hilt creates it
 * through an assisted factory that is wrapped in a ViewModelProvider.Factory. loadSavedInterest
 * reads the profile: a known role is emitted as a selection and, outside edit mode, also triggers
 * navigation. submit sends the chosen role's name to the repository.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import app.data.models.UserProfile
import app.ride.LocalStorage
import app.util.SingleLiveEvent

class InterestViewModel @AssistedInject constructor(
    val userMeRepository: LocalStorage,
    @Assisted val isEditMode: Boolean
) : BaseViewModel() {
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(isEditMode: Boolean): InterestViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory, isEditMode: Boolean
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * The requested class is ignored; every call returns a new assisted instance cast
                 * to T.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return assistedFactory.create(isEditMode) as T
                }
            }
        }
    }

    val navigateEvent = SingleLiveEvent<Boolean>()
    val selectionEvent = SingleLiveEvent<UserProfile.RideRole>()
    /**
     * Set when a stored role was found; the fragment reads it to make the restore animation
     * instant.
     */
    var hasExistingInterest = false

    var selectedInterest: UserProfile.RideRole? = null

    fun submit() {
        // With nothing selected, no request is sent and a required-field message is shown.
        if (selectedInterest != null) {
            val bundle = Bundle().apply {
                // The role is sent by its enum name under the "interest" key.
                putString("interest", selectedInterest?.name)
            }
            saveInterest(bundle)
        } else {
            showMessage(R.string.err_required_field)
        }
    }

    private fun saveInterest(data: Bundle) {
        viewModelScope.launch {
            setLoading(true)
            val response = userMeRepository.updateUserFromBundle(data)
            manageGenericServerResponse(response)
        }
    }

    fun loadSavedInterest() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed result. Only a NullPointerException is mapped to
                // unauthorized; failures of any other type are not caught here.
                val response = userMeRepository.fetchProfile(false).getOrThrow()
                // An unknown role means no interest has been chosen yet, so no event is emitted.
                if (response.role != UserProfile.RideRole.unknown) {
                    hasExistingInterest = true
                    selectionEvent.value = response.role
                    if (!isEditMode) {
                        navigateEvent.value = true
                    }
                }
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }
}
