/*
 * Holds the state of a screen where the user picks a pickup or dropoff address for a ride invite,
 * then sends that invite. loadSelectedAddress writes the chosen address into the shared
 * matchInviteEdit object, and submitInvite sends that same object, so it carries whatever pickup
 * or dropoff it holds at that moment. Sending is delegated to MatchSubmissionUseCase. The outcome
 * comes back through this class's MatchSubmissionCallbacks overrides, each of which puts its
 * result into its own event for the view to observe.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bean.MatchInviteBean
import app.config.RemoteConfigStore
import app.database.rebuild.MatchSubmissionCallbacks
import app.database.rebuild.MatchSubmissionUseCase
import app.model.AddressBean
import app.model.FavoriteRide
import app.model.RideTarget
import app.poi.PoiBean
import app.ride.ContentSource
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import kotlinx.coroutines.launch

/**
 * RideTarget calls go straight to matchInviteEdit, and MatchSubmissionUseCase calls go to the
 * injected interactor; the class passes itself as the callbacks when it submits.
 */
class InviteAskAddressViewModel @AssistedInject constructor(
    @Assisted val addressType: AddressBean.AddressType,
    @Assisted val matchInviteEdit: FavoriteRide,
    private val remoteConfigStore: app.config.RemoteConfigStore,
    private val addressRepository: ContentSource,
    private val matchInviteSenderInteractor: MatchSubmissionUseCase
) : BaseViewModel(), MatchSubmissionUseCase by matchInviteSenderInteractor, RideTarget by matchInviteEdit, MatchSubmissionCallbacks {

    /**
     * Set only by loadSelectedAddress, to the address it has just stored on matchInviteEdit.
     */
    val selectedAddress = SingleLiveEvent<PoiBean>()

    val matchInviteLiveData = SingleLiveEvent<MatchInviteBean>()

    val conflictLiveData = SingleLiveEvent<MatchConflictException>()

    val unnamedErrorLiveData = SingleLiveEvent<UnnamedException>()

    /**
     * Reads end from matchInviteEdit on each access, so it reflects later changes to the ride;
     * loadSelectedAddress uses the same value as its dropoff fallback.
     */
    val defaultDropoffAddress get() = matchInviteEdit.end

    val defaultPickupAddress get() = matchInviteEdit.start

    override fun onUnnamedError(unnamedException: UnnamedException) {
        unnamedErrorLiveData.value = unnamedException
    }

    override fun onConflict(matchConflictException: MatchConflictException) {
        conflictLiveData.value = matchConflictException
    }

    override fun onSuccess(matchInviteBean: MatchInviteBean) {
        matchInviteLiveData.value = matchInviteBean
    }

    /**
     * Failures are not exposed as an event; the base class's generic server-response handling
     * deals with them.
     */
    override fun onFailure(t : Result<MatchInviteBean>) {
        manageGenericServerResponse(t)
    }

    /**
     * Returns whatever checkDistance gives for the supplied config; fetchAddressesFromConfig calls
     * it with the injected store.
     */
    fun fetchAddresses(remoteConfigStore: app.config.RemoteConfigStore) =
        matchInviteEdit.checkDistance(remoteConfigStore)

    fun fetchAddressesFromConfig() = fetchAddresses(remoteConfigStore)


    /**
     * setLoading(false) runs only once submitMatch has returned inside the coroutine.
     */
    fun submitInvite() {
        viewModelScope.launch {
            setLoading(true)
            submitMatch(matchInviteEdit, this@InviteAskAddressViewModel)
            setLoading(false)
        }
    }

    /**
     * Takes the first repository match for this address type and ride. For example, with PICKUP
     * and an empty result, pickup becomes the ride's start. Every type other than PICKUP is
     * handled as a dropoff.
     */
    fun loadSelectedAddress() {
        viewModelScope.launch {
            val address =
                this@InviteAskAddressViewModel.addressRepository.queryItems(addressType, matchInviteEdit)
                    .firstOrNull()

            when (addressType) {
                AddressBean.AddressType.PICKUP -> {
                    matchInviteEdit.pickup = address ?: matchInviteEdit.start
                    selectedAddress.value = matchInviteEdit.pickup
                }

                else -> {
                    matchInviteEdit.dropoff = address ?: matchInviteEdit.end
                    selectedAddress.value = matchInviteEdit.dropoff
                }
            }
        }
    }

    companion object {
        /**
        Provides a [ViewModelProvider.Factory] that can build an instance
        of the [InviteAskAddressViewModel] on-demand via Dagger Assisted Inject
        with given parameters
         */
        fun provideFactory(
            assistedFactory: InviteAskAddressViewModelAssistedFactory,
            addressType: AddressBean.AddressType,
            matchInviteEdit: FavoriteRide
        ): ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds this ViewModel, so the cast is
            // right only when this class is requested.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(addressType, matchInviteEdit) as T
                }
            }
        }
    }

    /**
     * Dagger generates the implementation and supplies the non-assisted constructor arguments.
     */
    @AssistedFactory
    interface InviteAskAddressViewModelAssistedFactory {
        fun create(addressType: AddressBean.AddressType, matchInviteEdit: FavoriteRide): InviteAskAddressViewModel
    }
}
