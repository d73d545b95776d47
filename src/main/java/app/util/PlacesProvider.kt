/*
 * Turns typed address text into place predictions and resolves a chosen prediction into an
 * AddressBean, using the Places SDK. getInstance initialises the SDK and client once, with the key
 * from resources, and installs a fresh session token on every call. Both requests carry that
 * shared token, so autocomplete followed by getAddressForPlaceId belongs to one session as long as
 * getInstance is not called in between. SDK Task callbacks are bridged to suspend functions that
 * return Result instead of throwing.
 */
package app.util

import android.content.Context
import android.text.style.UnderlineSpan
import app.model.AddressBean
import fr.belsavel.belsavel.R
import app.poi.PoiSearchResultBean
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PlacesProvider(private val placesClient: PlacesClient){

    companion object {
        private lateinit var instance: PlacesProvider
        fun getInstance(context: Context): PlacesProvider {
            if (!this::instance.isInitialized) {
                if (!Places.isInitialized()) {
                    Places.initialize(context.applicationContext, context.getString(R.string.google_maps_key))
                }
                // Create a new PlacesClient instance
                instance = PlacesProvider(Places.createClient(context.applicationContext))
            }
            // Every getInstance call starts a new session. This field is set only here, so an
            // instance built directly through the public constructor fails with
            // UninitializedPropertyAccessException on first use.
            instance.sessionToken = AutocompleteSessionToken.newInstance()
            return instance
        }
    }

    private lateinit var sessionToken: AutocompleteSessionToken

    /**
     * The span marks matched text, but toString discards it, so description is plain text.
     */
    private fun toAddress(it: AutocompletePrediction): PoiSearchResultBean {
        val searchResult = PoiSearchResultBean()
        searchResult.description = it.getFullText(UnderlineSpan()).toString()
        searchResult.placeId = it.placeId
        return searchResult
    }

    suspend fun autocompleteAddresses(query: String, latitude: Double, longitude: Double): Result<List<PoiSearchResultBean>>{

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
            FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationBias(RectangularBounds.newInstance(LatLng(latitude, longitude),
                    LatLng(latitude, longitude)))
                .setSessionToken(sessionToken)
                .setQuery(query)
                .build()

        val task = placesClient.findAutocompletePredictions(request)

        // A Task fires exactly one of its success or failure listeners, so the continuation
        // resumes once. The wait is not cancellable.
        return suspendCoroutine { cont ->
            task.addOnSuccessListener { response ->
                cont.resume(Result.success(response.autocompletePredictions.map {
                    val searchResult = toAddress(it)
                    Logger.instance.logVerbose("Tamed",
                        "getGoogleAutocompleteAddress addressAutocompleteResultBean = $searchResult")
                    searchResult
                }))
            }.addOnFailureListener { exception ->
                cont.resume(Result.failure(exception))
            }
        }
    }

    suspend fun getAddressForPlaceId(placeId: String): Result<AddressBean>{
        Logger.instance.logVerbose("Tamed", "GooglePlacesProvider.getAddressForPlaceId placeId = " + placeId)
        // Only address components and coordinates are requested, so other Place fields stay empty.
        val placeFields = listOf(Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG)

        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()

        return suspendCoroutine { cont ->
            placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
                val place = response.place

                // The house number and route are collected separately because they are joined into
                // one street value after the loop.
                var houseNumber = ""
                var route = ""

                val address = AddressBean()

                // A component is assigned by the first type that matches in this else-if order.
                // When addressComponents is null, no fields are set.
                place.addressComponents?.asList()?.forEach {
                    if (it.types.contains("street_number")) {
                        houseNumber = it.name
                    } else if (it.types.contains("route")) {
                        route = it.name
                    } else if (it.types.contains("locality")) {
                        address.city = it.name
                    } else if (it.types.contains("postal_code")) {
                        address.postalCode = it.name
                    } else if (it.types.contains("country")) {
                        // The short country code is lowercased, so "FR" becomes "fr".
                        address.country = it.shortName?.lowercase()
                    }
                }
                // The street is set only when a route exists. "12" and "Rue Haute" give "12 Rue
                // Haute", a route alone gives "Rue Haute" after trim, and a house number without a
                // route is dropped.
                if (route?.isNotBlank() == true) {
                    address.street = ("$houseNumber $route").trim()
                }

                // This is null when the response carries no coordinates.
                address.position = place.latLng

                cont.resume(Result.success(address))
            }.addOnFailureListener { exception: Exception ->
                cont.resume(Result.failure(exception))
            }
        }
    }
}
