/*
 * Shows a slot-machine result given at construction once the user's profile has loaded, and
 * redeems its gift through the repository. Dagger assisted injection supplies the Gift, and
 * provideFactory wraps AssistedFactory so ViewModelProvider can build the model. Call
 * loadSlotMachineResult before reading userMeBean, since that lateinit field is only set there.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.parcel.Gift
import app.ride.LocalStorage
import app.ride.SlotMachineRepository
import app.util.SingleLiveEvent

class SlotMachineResultViewModel @AssistedInject constructor(
    private val slotMachineRepository: SlotMachineRepository,
    private val userMeRepository: LocalStorage,
    @Assisted val slotMachineResultBean: Gift
) : BaseViewModel() {
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(slotMachineResultBean: Gift): SlotMachineResultViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            slotMachineResultBean: Gift
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The cast is unchecked: this factory returns this view model whatever modelClass is
            // asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(slotMachineResultBean) as T
        }
    }

    lateinit var userMeBean: UserMeBean
    val resultLiveData = MutableLiveData<Gift>()
    val giftEmptyEvent = SingleLiveEvent<Boolean>()

    fun loadSlotMachineResult() {
        viewModelScope.launch {
            // A NullPointerException here is treated as an unauthorized session, and
            // resultLiveData is then left unset.
            try {
                userMeBean = userMeRepository.fetchProfile(false).getOrThrow()
                resultLiveData.value = slotMachineResultBean
            } catch (np: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun sendGift() {
        // A null or empty giftId only fires giftEmptyEvent, so no request is made.
        if (slotMachineResultBean.giftId.isNullOrEmpty()) {
            // No gift to send
            giftEmptyEvent.value = true
        } else {
            val data = Bundle().apply {
                putString("gift_uuid", slotMachineResultBean.giftId)
            }
            viewModelScope.launch {
                setLoading(true)
                // The request sends the gift id under the "gift_uuid" key.
                manageGenericServerResponse(slotMachineRepository.getSlotMachineReward(data))
            }
        }
    }
}
