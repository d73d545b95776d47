/*
 * Loads one challenge for the details fragment. The challenge id is passed in at runtime through
 * the assisted factory, and provideFactory wraps that factory so ViewModelProvider can create the
 * instance. Loading starts once in init on viewModelScope and posts its result to state.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.model.Challenge
import app.ride.UserMeRepository
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class ChallengeDetailsViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    @Assisted challengeId: String?
) : BaseViewModel() {

    val state = MutableLiveData<Challenge?>()

    init {
        viewModelScope.launch {
            // A null id posts null without any lookup, and the fragment then closes the screen.
            state.postValue(challengeId?.let { userMeRepository.getEntry(it) })
        }
    }

    @AssistedFactory
    interface ChallengeDetailsViewModelAssistedFactory {

        fun create(challengeId: String?): ChallengeDetailsViewModel
    }

    companion object {

        fun provideFactory(
            assistedFactory: ChallengeDetailsViewModelAssistedFactory,
            challengeId: String?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            // Ignores modelClass, and the cast is unchecked, so this factory is only valid when
            // ChallengeDetailsViewModel is the class requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(challengeId) as T
            }
        }
    }
}
