/*
 * Extends the distance-checking address search so that the edited ride can be submitted as a match
 * invite. Submission is delegated to the injected use case, with this view model passed as its
 * callback receiver. Each callback outcome goes to its own event holder for the screen, while
 * failure results go to the inherited server-response handling. The inherited loading flag is
 * raised around the submission call.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bean.MatchInviteBean
import app.config.RemoteConfigStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import kotlinx.coroutines.launch
import app.model.AddressBean.AddressType
import app.model.FavoriteRide
import app.database.rebuild.MatchSubmissionCallbacks
import app.database.rebuild.MatchSubmissionUseCase
import app.ride.ContentSource
import app.util.PlacesProvider
import app.util.SingleLiveEvent

class AddressAutocompleteWithInviteSenderViewModel @AssistedInject constructor(
    addressRepository: ContentSource,
    remoteConfigStore: RemoteConfigStore,
    private val matchInviteSenderInteractor: MatchSubmissionUseCase,
    @Assisted googlePlacesProvider: PlacesProvider,
    @Assisted addressType: AddressType,
    @Assisted matchInviteEdit: FavoriteRide,
) : AddressAutocompleteWithDistanceCheckerViewModel(
    addressRepository,
    remoteConfigStore,
    googlePlacesProvider,
    addressType,
    matchInviteEdit
),
    MatchSubmissionUseCase by matchInviteSenderInteractor,
    MatchSubmissionCallbacks {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType,
            matchInviteEdit: FavoriteRide
        ): AddressAutocompleteWithInviteSenderViewModel
    }

    /**
     * Each callback outcome has its own event holder, exposed through the getters below.
     */
    private val matchInvite = SingleLiveEvent<MatchInviteBean>()
    private val matchConflict = SingleLiveEvent<MatchConflictException>()
    private val unnamedException = SingleLiveEvent<UnnamedException>()

    /**
     * Reads false when the inherited loading value is null. The setter's JVM name is changed
     * because a property named isLoading would otherwise compile its setter to setLoading, the
     * name of the method it calls.
     */
    private var isLoading: Boolean
        get() = loading.value == true
        @JvmName("updateLoading") set(value) = setLoading(value)

    fun getUnnamedException(): SingleLiveEvent<UnnamedException> = unnamedException
    fun getMatchInvite(): SingleLiveEvent<MatchInviteBean> = matchInvite
    fun getMatchConflict(): SingleLiveEvent<MatchConflictException> = matchConflict

    /**
     * submitMatch comes from the delegated use case and runs inside the coroutine, so loading is
     * cleared only after it returns.
     */
    fun sendMatchInvite() {
        viewModelScope.launch {
            isLoading = true
            submitMatch(getMatchInviteEdit(), this@AddressAutocompleteWithInviteSenderViewModel)
            isLoading = false
        }
    }

    override fun onUnnamedError(unnamedException: UnnamedException) {
        getUnnamedException().value = unnamedException
    }

    override fun onConflict(matchConflictException: MatchConflictException) {
        getMatchConflict().value = matchConflictException
    }

    override fun onSuccess(matchInviteBean: MatchInviteBean) {
        getMatchInvite().value = matchInviteBean
    }

    /**
     * Failure results get no dedicated event; they are left to the inherited generic
     * server-response handling.
     */
    override fun onFailure(result: Result<MatchInviteBean>) {
        manageGenericServerResponse(result)
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType,
            matchInviteEdit: FavoriteRide
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The requested class is not checked, so the cast holds only when the caller asks for
            // this view model or one of its supertypes.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(googlePlacesProvider, addressType, matchInviteEdit) as T
            }
        }
    }

}
