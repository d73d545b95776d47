/*
 * Runs the ticket check for one match in viewModelScope through three server calls. The passenger
 * check sends the last known location and device details, the driver check fetches the other
 * party's location, and the joint check marks the match as checked. The listed outcomes each set
 * one SingleLiveEvent, so an observer reacts once per result. UnnamedException is tagged with 1, 2
 * or 3 to name the check that raised it, and unlisted failures go to manageGenericServerResponse.
 * Positions are held in location and otherLocation until clearLocations. Instances are built
 * through provideFactory, which binds the match and forcePaymentStep.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.exceptions.IdentityDocumentRequiredException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverStoppedException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerNotTogetherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerOtherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerLocationException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import kotlinx.coroutines.launch
import app.model2.MatchBean
import org.json.JSONObject
import app.ride.RouteDataSource
import app.util.DateUtils
import app.util.SingleLiveEvent
import java.util.Date

/**
 * The repository is injected, while matchBean and forcePaymentStep are supplied at runtime through
 * TicketCheckerAssistedFactory.
 */
class TicketCheckerViewModel @AssistedInject constructor(
    private val ticketCheckerRepositoryContract: RouteDataSource,
    @Assisted val matchBean: MatchBean,
    @Assisted var forcePaymentStep: Int?,
) : BaseViewModel() {
    /**
     * This user's position. sendPassengerLocation sets it from its response, and
     * checkTicketTogether sets it from the first location.
     */
    var location: LatLng? = null
    /**
     * The other party's position. fetchTicketLocation and checkTicketTogether set it.
     */
    var otherLocation: LatLng? = null
    /**
     * Each Boolean event is set to true when its matching outcome occurs in one of the checks
     * below.
     */
    val driverStopped = SingleLiveEvent<Boolean>()
    val locationSent = SingleLiveEvent<Boolean>()
    val passengerLocationError = SingleLiveEvent<Boolean>()
    val identityDocumentRequired = SingleLiveEvent<Boolean>()
    val otherError = SingleLiveEvent<Boolean>()
    val locationFound = SingleLiveEvent<Boolean>()
    val driverLocationError = SingleLiveEvent<Boolean>()
    val otherFailure = SingleLiveEvent<Boolean>()
    val ticketSuccess = SingleLiveEvent<Boolean>()
    val notTogetherError = SingleLiveEvent<Boolean>()
    val otherCheckError = SingleLiveEvent<Boolean>()
    /**
     * Carries the exception itself so the observer can read its details.
     */
    val creditCardSecureModeError = SingleLiveEvent<CreditCardSecureModeException>()
    /**
     * The Int tells which check failed: 1 for the passenger check, 2 for the driver check, 3 for
     * the joint check.
     */
    val unnamedError = SingleLiveEvent<Pair<UnnamedException, Int>>()

    /**
     * Every value goes into the Bundle as a string. The location fields are added only when a last
     * location exists, so without one only the match id and the device details are sent.
     */
    fun sendPassengerLocation() {
        viewModelScope.launch {
            // attach the passenger's last known location when one is available
            val lastLocation: Location? = ticketCheckerRepositoryContract.getLastLocation()
            val bundleParams = Bundle().apply {
                putString("match_uuid", matchBean.id)
                lastLocation?.let {
                    putString("accuracy", it.accuracy.toString())
                    putString("latitude", it.latitude.toString())
                    putString("longitude", it.longitude.toString())
                    // Location.time is in milliseconds since the epoch, so this formats the time
                    // of the fix.
                    putString("date", DateUtils.formatIsoDateTime(Date(it.time)))
                    putString("is_from_mock_provider", it.isFromMockProvider.toString())
                }
                putString("location_mode", ticketCheckerRepositoryContract.getLocationMode())
                // A null permission stores this key with a null value.
                putString("location_permission", ticketCheckerRepositoryContract.getLocationPermission()?.name)
                putString("is_tablet", ticketCheckerRepositoryContract.isTablet().toString())
                putString("has_sim_card", ticketCheckerRepositoryContract.hasSim().toString())
                putString("android_sim_states", ticketCheckerRepositoryContract.getSimStates().toString())
                putString("network_operator", ticketCheckerRepositoryContract.getNetworkOperatorName())
            }
            val result = ticketCheckerRepositoryContract.checkTicketAsPassenger(bundleParams)
            result
                .onSuccess {
                    // A null response clears location rather than keeping a value from an earlier
                    // check.
                    location = it?.let { LatLng(it.latitude, it.longitude) }
                    locationSent.value = true
                }
                .onFailure {
                    // The first matching type wins. Any other failure hands the whole result to
                    // manageGenericServerResponse.
                    when (it) {
                        is TicketCheckerPassengerLocationException -> passengerLocationError.value =
                            true

                        is IdentityDocumentRequiredException -> identityDocumentRequired.value =
                            true

                        is TicketCheckerOtherException -> otherError.value = true
                        is CreditCardSecureModeException -> creditCardSecureModeError.value = it

                        is UnnamedException -> unnamedError.value = Pair(it, 1)
                        else -> manageGenericServerResponse(result)
                    }
                }
        }
    }

    /**
     * Driver side: sends only the match id and expects the other party's position back.
     */
    fun fetchTicketLocation() {
        val bundleParam = Bundle().apply {
            putString("match_uuid", matchBean.id)
        }
        viewModelScope.launch {
            val result = ticketCheckerRepositoryContract.checkTicketAsDriver(bundleParam)
            result.onSuccess { origin ->
                otherLocation = origin
                locationFound.value = true
            }.onFailure {
                when (it) {
                    is TicketCheckerDriverLocationException -> driverLocationError.value = true
                    is TicketCheckerDriverStoppedException -> driverStopped.value = true
                    is TicketCheckerOtherException -> otherFailure.value = true
                    is UnnamedException -> unnamedError.value = Pair(it, 2)
                    else -> manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Sends the match id as the barcode, the ride id (null when no ride is attached) and the same
     * device details as the passenger check, but no location.
     */
    fun checkTicketTogether() {
        val bundleParams = Bundle().apply {
            putString("ride_uuid", matchBean.ride?.id)
            putString("barcode", matchBean.id)
            putString("location_mode", ticketCheckerRepositoryContract.getLocationMode())
            putString("location_permission", ticketCheckerRepositoryContract.getLocationPermission()?.name)
            putString("is_tablet", ticketCheckerRepositoryContract.isTablet().toString())
            putString("has_sim_card", ticketCheckerRepositoryContract.hasSim().toString())
            putString("android_sim_states", ticketCheckerRepositoryContract.getSimStates().toString())
            putString("network_operator", ticketCheckerRepositoryContract.getNetworkOperatorName())
        }
        viewModelScope.launch {
            // This requires a non-null match id, because !! throws inside the coroutine otherwise.
            val result = ticketCheckerRepositoryContract.checkTicket(matchBean.id!!, bundleParams)
            result.onSuccess { locations ->
                location = locations?.first
                otherLocation = locations?.second
                // This changes the shared MatchBean, so any holder of this instance sees the
                // ticket as checked.
                matchBean.isTicketChecked = true
                ticketSuccess.value = true
            }.onFailure {
                when (it) {
                    is TicketCheckerNotTogetherException -> {
                        // keep both locations reported by the error
                        location = it.firstLocation
                        otherLocation = it.secondLocation
                        notTogetherError.value = true
                    }
                    is CreditCardSecureModeException -> creditCardSecureModeError.value = it
                    is TicketCheckerOtherException -> otherCheckError.value = true
                    is UnnamedException -> unnamedError.value = Pair(it, 3)
                    else -> manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Drops both positions so a later check does not show values left from an earlier one.
     */
    fun clearLocations() {
        location = null
        otherLocation = null
    }

    /**
     * With org.json, put with a null value removes the key, so a missing id, matchWith or user id
     * is left out of the object.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("match_id", matchBean.id)
            put("match_with", matchBean.matchWith?.name)
            put("match_with_user_id", matchBean.matchWithUserBean?.id)
        }
    }

    @AssistedFactory
    interface TicketCheckerAssistedFactory {
        fun create(
            matchBean: MatchBean,
            forcePaymentStep: Int?,
        ): TicketCheckerViewModel
    }

    companion object {
        // Define ViewModel factory in a companion object
        fun provideFactory(
            assistedFactory: TicketCheckerAssistedFactory,
            matchBean: MatchBean,
            forcePaymentStep: Int?,
        ): ViewModelProvider.Factory {
            // modelClass is not consulted: each call builds a new TicketCheckerViewModel with the
            // bound match and step, and casts it to T.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val viewModel = assistedFactory.create(matchBean, forcePaymentStep)
                    return viewModel as T
                }
            }
        }
    }
}
