/*
 * Holds the gift handed in through assisted injection and publishes it on resultLiveData, but only
 * after the user profile has loaded. Until then, observers receive nothing. postResult can later
 * replace the published gift. createFactory adapts the Dagger assisted factory to
 * ViewModelProvider, so the fragment can pass the gift at creation time.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.parcel.Gift
import kotlinx.coroutines.launch
import app.ride.LocalStorage
import app.data.models.UserMeBean

class SlotMachineViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    @Assisted val slotMachineResultBean: Gift
) : BaseViewModel() {

    /**
     * userMeBean is assigned only by a successful loadUserMe. Reading it earlier throws.
     */
    lateinit var userMeBean: UserMeBean

    val resultLiveData = MutableLiveData<Gift>()

    fun loadUserMe() {
        viewModelScope.launch {
            try {
                // The gift is published after userMeBean is set, so anything reacting to the
                // result can read the profile.
                userMeBean = userMeRepository.fetchProfile(false).getOrThrow()
                this@SlotMachineViewModel.resultLiveData.value = slotMachineResultBean
            } catch (e: NullPointerException) {
                // In this case the gift is never published.
                unauthorized.value = true
            }
        }
    }

    /**
     * Posts a new slot machine result to the observers.
     */
    fun postResult(slotMachineResult: Gift) {
        // LiveData.value must be set on the main thread, so callers have to be on it.
        this@SlotMachineViewModel.resultLiveData.value = slotMachineResult
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(slotMachineResultBean: Gift): SlotMachineViewModel
    }

    companion object {
        /**
         * Assisted injection ViewModel factory implementation.
         *
         * @param assistedFactory
         * Required. Assisted injection factory [AssistedFactory].
         *
         * @param slotMachineResultBean
         * The slot machine result value to inject manually into ViewModel instances.
         */
        fun createFactory(
            assistedFactory: AssistedFactory,
            slotMachineResultBean: Gift
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored. Any request through this factory yields a
                    // SlotMachineViewModel cast to T.
                    return assistedFactory.create(
                        slotMachineResultBean
                    ) as T
                }
            }
        }
    }
}
