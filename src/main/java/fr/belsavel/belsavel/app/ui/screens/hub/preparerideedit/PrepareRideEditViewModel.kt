package fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit

import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.model.AddressBean
import app.model.ride.RideBean
import app.poi.PoiUserBean
import app.ride.PoiRepositoryApi
import app.ui.base.BaseViewModel
import app.util.DateUtils
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.google.maps.android.PolyUtil
import java.nio.charset.StandardCharsets
import java.util.Calendar
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class PrepareRideEditViewModel @AssistedInject constructor(
    private val poiRepository: PoiRepositoryApi,
    @Assisted val encodedData: String?
) : BaseViewModel() {

    private var pickupPoint: PoiUserBean? = null
    private var arrivalPoint: LatLng? = null
    var maasName: String? = null
        private set
    val departurePoint = MutableLiveData<LatLng>()
    val rideResult = MutableLiveData<RideBean?>()

    private var departureTime: Calendar = Calendar.getInstance()
    var maasLogoUrl: String? = null
        private set

    /**
     * Samples a specific point from an encoded polyline string.
     *
     * This function decodes a polyline string into a sequence of [LatLng] points and then selects
     * a point based on the `returnLast` flag. It can retrieve either the first or the last point
     * of the decoded polyline.
     *
     * @param polyline The encoded polyline string to be decoded.
     * @param returnLast If `true`, the function returns the last [LatLng] point in the polyline.
     *                   If `false`, it returns the first [LatLng] point.
     * @return The selected [LatLng] point from the polyline, either the first or last one based on
     *         the `returnLast` flag.
     */
    private fun selectPoint(polyline : String, returnLast: Boolean):LatLng {
        // Next() runs before hasNext() is checked, so the polyline must decode to at least one
        // point.
        val iterator = PolyUtil.decode(polyline).iterator()
        var selectedPointFromPolyline: LatLng
        // The first point is always read; with returnLast the loop keeps advancing until the
        // iterator runs out, leaving the last point.
        do {
            selectedPointFromPolyline = iterator.next()
        } while (iterator.hasNext() && returnLast)
        return selectedPointFromPolyline
    }

    fun saveAddress(address: AddressBean) {
        val poiData = Bundle().apply {
            putString("description", address.notes) //todo check if description corresponds to notes? And name to street???
            putString("street", address.street)
            putString("city", address.city)
            putString("postal_code", address.postalCode)
            putString("country", address.country)
            putString("name", address.street)
            putString("kind", "other")
            // With no position, the stored value is the text "null".
            putString("latitude", address.position?.latitude.toString())
            putString("longitude", address.position?.longitude.toString())
        }

        viewModelScope.launch {
            // Call order matters. The first successful save becomes the pickup, and arrivalPoint
            // is then published so the screen moves on to the arrival. Every later save is the
            // destination and produces a ride.
            poiRepository.fetchPoi(poiData).onSuccess { poi ->
                // Handle the returned PoiUserBean
                // Find whether it's user's pickup point or arrival point

                if(this@PrepareRideEditViewModel.pickupPoint == null){
                    pickupPoint = poi
                    departurePoint.value = arrivalPoint
                }
                else {
                    val ride = RideBean().apply {
                        expectedDepartureTime = departureTime.time
                        originPoiId = pickupPoint?.id
                        originPoi = pickupPoint
                        destinationPoiId = poi.id
                        destinationPoi = poi
                    }
                    rideResult.value = ride
                }

            }.onFailure {
                // On failure pickupPoint is left unchanged, so retrying the same address keeps its
                // role.
                notifyGenericFailure()
            }
        }
    }


    fun parseRideData(){
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below handles.
            val decodedString = String(Base64.decode(encodedData, Base64.NO_WRAP), StandardCharsets.UTF_8)
            val json = JSONObject(decodedString)
            val departureToPickupWalkingPolyline: String = json.get("departureToPickupWalkingPolyline").toString()
            val dropoffToArrivalWalkingPolyline: String = json.get("dropoffToArrivalWalkingPolyline").toString()

            // departure_time is in seconds; Calendar wants milliseconds, e.g. 90 becomes 90000.
            departureTime.timeInMillis = json.get("departure_time").toString().toLong() * 1000

            // The has() check keeps these fields null when the key is absent, since optString
            // would otherwise give an empty string.
            if (json.has("maas_name")) {
                maasName = json.optString("maas_name").toString()
            }
            if (json.has("maas_logo_url")) {
                maasLogoUrl = json.optString("maas_logo_url").toString()
            }

            val now = Calendar.getInstance()
            val nextMinuteSlot = DateUtils.roundToNextFiveMinuteSlot(now)

            //In case departure time is before the next available slot, use that slot instead
            if(departureTime.before(nextMinuteSlot)) {
                // This replaces the Calendar instance with the slot object rather than copying its
                // time.
                departureTime = nextMinuteSlot
            }

            /*
                The departure (pickup) point is the first point of departureToPickupWalkingPolyline,
                the arrival (dropoff) point is the last point of dropoffToArrivalWalkingPolyline.
            */
            val departureLatlng = selectPoint(departureToPickupWalkingPolyline, false)
            // Held back and only published through departurePoint once the pickup POI has been
            // saved.
            arrivalPoint = selectPoint(dropoffToArrivalWalkingPolyline, true)
            //Set Ride's departure point : the first point of departureToPickupWalkingPolyline polyline
            departurePoint.value = departureLatlng

        } catch (e: IllegalArgumentException) {
            // Besides Base64 errors, a non-numeric departure_time also ends up here, because
            // NumberFormatException is an IllegalArgumentException.
            Logger.instance.logDebug("Tamed", "PrepareEditRideViewModel couldn't decode Base64: $encodedData")
            notifyGenericFailure()
        } catch (e: JSONException) {
            Logger.instance.logDebug("Tamed", "PrepareEditRideViewModel couldn't parse ride data: $encodedData")
            notifyGenericFailure()
        } catch (e: NoSuchElementException) {
            Logger.instance.logDebug("Tamed", "PrepareEditRideViewModel found an empty polyline: $encodedData")
            notifyGenericFailure()
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(encodedData: String?): PrepareRideEditViewModel
    }

    companion object {
        /**
         * Provides a [ViewModelProvider.Factory] for creating instances of [PrepareRideEditViewModel].
         *
         * This factory is responsible for creating PrepareRideEditViewModel instances using an
         * [AssistedFactory] and an encoded data string. It allows for dependency injection and
         * passing additional parameters to the ViewModel constructor.
         *
         * @param assistedFactory The [AssistedFactory] instance used to create PrepareRideEditViewModel instances.
         * @param encodedData The encoded data string that will be passed to the PrepareRideEditViewModel constructor.
         * @return A [ViewModelProvider.Factory] instance for PrepareRideEditViewModel.
         */
        fun provideFactory(assistedFactory: AssistedFactory,
        encodedData: String?): ViewModelProvider.Factory {
            // modelClass is ignored, so this factory only ever builds PrepareRideEditViewModel.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(encodedData) as T
                }
            }
        }
    }

}
