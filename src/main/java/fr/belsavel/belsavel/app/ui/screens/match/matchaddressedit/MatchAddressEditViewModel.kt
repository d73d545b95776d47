/*
 * Backs a screen that moves a match's pickup or dropoff point: a chosen location is checked
 * against a maximum distance from the current address, then sent to the applicant service either
 * as a preview or as a confirmed change. Results reach the screen through LiveData: match holds
 * the loaded match, updatedMatch the previewed result, and one-shot events signal closing, a
 * too-far location or a needed phone verification. loadMatch has to run before onLocationSelected,
 * because the distance check dereferences the address from match.value. The base class's error
 * handling is extended with handlers for an unverified phone and a missing email.
 */
package fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit

import app.model.AddressBean.AddressType
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.ErrorHandlingViewModel
import com.google.android.gms.maps.model.LatLng
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import payment.match.MatchError.PhoneNotVerifiedRedirection
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.util.DistanceCalculator
import app.util.SingleLiveEvent

class MatchAddressEditViewModel @AssistedInject constructor(
    private val matchRepository: ApplicantService,
    private val userMeRepository: LocalStorage,
    @Assisted val applicantId: String?,
    @Assisted private val addressType: AddressType?,
) : ErrorHandlingViewModel() {

    private var preview = true
    /**
     * Set from outside; while false, a confirmed edit that turns into an ask stops at
     * phoneVerificationRequired instead of reaching the service.
     */
    var phoneVerified: Boolean = false

    val match: MutableLiveData<MatchBean> = MutableLiveData()
    val updatedMatch: MutableLiveData<MatchBean> = MutableLiveData()
    val closeScreen: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val distanceTooFar: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val phoneVerificationRequired: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Any addressType other than PICKUP, null included, selects the dropoff action, so exactly one
     * of the two bundle blocks in onLocationSelected fills the request.
     */
    private val initialAction = if(addressType == AddressType.PICKUP) MatchAction.edit_pickup_location else MatchAction.edit_dropoff_location
    var currentAction: MatchAction = initialAction
        private set

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(applicantId: String?, addressType: AddressType?): MatchAddressEditViewModel
    }

    companion object {
        /**
         * Lets ViewModelProvider build this model with its runtime arguments; whatever class T is
         * requested, this view model is returned, hence the unchecked cast.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            applicantId: String?,
            addressType: AddressType?,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(applicantId, addressType) as T
            }
        }
    }

    /**
     * Looks the phone up through findById; on success the found value is posted as a
     * PhoneNotVerifiedRedirection event, on failure it goes to generic handling.
     */
    override fun getPhoneNotVerifiedHandler(): (phone: String) -> Unit {
        return {
            viewModelScope.launch {
                setLoading(true)
                val result = userMeRepository.findById(it)
                setLoading(false)
                result.onSuccess {
                    errorEvents.value = PhoneNotVerifiedRedirection(it)
                }
                if(result.isFailure) manageGenericServerResponse(result)
            }
        }
    }

    /**
     * Sends the email as a user update under the "email" key.
     */
    override fun getEmailNotSpecifiedHandler(): (email: String) -> Unit = { email ->
        val bundle = Bundle()
        bundle.putString("email", email)
        updateUser(bundle)
    }

    private fun updateUser(bundle: Bundle) {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            setLoading(false)
            if (result.isFailure) manageGenericServerResponse(result)
        }
    }

    fun onLocationSelected(location: LatLng, preview: Boolean, maxDistance: Int) {
        val origin = if(addressType == AddressType.PICKUP) {
            match.value?.getDepartureAddress()?.position
        } else {
            match.value?.getArrivalAddress()?.position
        }
        // Throws if the match is not loaded or the address has no position; with maxDistance 500
        // and a point 620 m away, only distanceTooFar fires and no request is made.
        if (DistanceCalculator.distanceMeters(origin!!, location) > maxDistance) {
            distanceTooFar.value = true
        } else {
            // Stored for reference; the success handler reads the parameter captured with this
            // request.
            this.preview = preview
            val bundle = Bundle()
            if (initialAction == MatchAction.edit_pickup_location) {
                bundle.putString("pickup_latitude", location.latitude.toString())
                bundle.putString("pickup_longitude", location.longitude.toString())
                bundle.putString("pickup_preview", preview.toString())
            }
            if (initialAction == MatchAction.edit_dropoff_location) {
                bundle.putString("dropoff_latitude", location.latitude.toString())
                bundle.putString("dropoff_longitude", location.longitude.toString())
                bundle.putString("dropoff_preview", preview.toString())
            }

            // A confirmed change on a match awaiting approval becomes a request to the other party
            currentAction = when {
                preview -> initialAction
                // Example: preview false on a match waiting for either side's approval gives ask;
                // preview true always keeps the initial edit action.
                match.value?.isWaitingForOtherApproval() == true -> MatchAction.ask
                match.value?.isWaitingForMyApproval() == true -> MatchAction.ask
                else -> initialAction
            }

            if(currentAction == MatchAction.ask && !phoneVerified) {
                phoneVerificationRequired.value = true
                return
            }

            // Copied so that this request's success and error handling use its own action even if
            // a later call changes currentAction.
            val action = currentAction
            viewModelScope.launch {
                setLoading(true)
                val result = matchRepository.searchApplicants(applicantId, action, bundle)
                setLoading(false)
                result.onSuccess {
                    // A preview refreshes updatedMatch from the service's current applicant; a
                    // confirmed change closes the screen.
                    if (preview)
                        updatedMatch.value = matchRepository.getCurrentApplicant()
                    else
                        closeScreen.value = true
                }
                result.onFailure { error ->
                    if(!dispatchError(error, action)) {
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    /**
     * A null applicantId or no match found raises NullPointerException, which is turned into
     * closing the screen.
     */
    fun loadMatch() {
        try {
            match.value = matchRepository.findApplicant(applicantId!!)!!
        } catch(e: NullPointerException) {
            closeScreen.value = true
        }
    }
}
