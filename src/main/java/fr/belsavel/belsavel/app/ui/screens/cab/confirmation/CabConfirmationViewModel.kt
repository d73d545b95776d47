/*
 * Holds one cab booking and its match id, supplied through assisted injection. publishCab pushes
 * the booking to cabBeanMediator for display. confirmCab sends the match id to CabSource inside a
 * Bundle, toggles loading around the call, and then either emits the returned support contact or
 * passes the failure to manageGenericServerResponse. provideFactory wraps the assisted factory so
 * ViewModelProvider can create the instance with these runtime values.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.confirmation

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.model.CabBean
import app.model.SupportContact
import app.ride.CabSource
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

class CabConfirmationViewModel @AssistedInject constructor(
        private val cabRepository: CabSource,
        @Assisted private val matchId: String?,
        @Assisted private val cabBean: CabBean
) : BaseViewModel() {

    @AssistedFactory
    interface CabConfirmationViewModelFactory {
        fun create(matchId: String?, cabBean: CabBean): CabConfirmationViewModel
    }

    val confirmCabMediator = MutableLiveData<SupportContact?>()
    val cabBeanMediator = MutableLiveData<CabBean>()

    fun publishCab() {
        cabBeanMediator.value = cabBean
    }

    fun confirmCab(){
        val bundle = Bundle()
        bundle.putString("match_uuid", matchId)
        // The request runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            setLoading(true)
            val result = cabRepository.confirmCab(bundle)
            setLoading(false)
            if (result.isSuccess) {
                // A successful result with a null value emits nothing, so the screen stays open.
                result.getOrNull()?.let { contact -> confirmCabMediator.value = contact }
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    companion object CabViewModelCompanion {

        fun provideFactory(
                assistedFactory: CabConfirmationViewModelFactory,
                matchId: String?, cabBean: CabBean
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The requested class is ignored, so this factory must only be used for
                    // CabConfirmationViewModel.
                    return assistedFactory.create(matchId, cabBean) as T
                }
            }
        }

    }

}
