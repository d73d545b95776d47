// Stand-in for the Places SDK's client (com.google.android.libraries.places:places, not served;
// its answers come from the maker's server): it answers from PlaceCatalog. A prediction needs every
// word of the query in the place's text (case and accents aside); predictions are ordered by their
// distance to the centre of the location bias, and a location restriction keeps only those inside.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.CatalogPlace
import com.google.android.libraries.places.api.PlaceCatalog
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.gms.maps.model.LatLng
import java.text.Normalizer

class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val locationBias: RectangularBounds?,
    val locationRestriction: RectangularBounds?,
    val sessionToken: AutocompleteSessionToken?,
) {
    class Builder internal constructor() {
        private var query: String? = null
        private var bias: RectangularBounds? = null
        private var restriction: RectangularBounds? = null
        private var token: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setLocationBias(bounds: RectangularBounds?) = apply { bias = bounds }
        fun setLocationRestriction(bounds: RectangularBounds?) = apply { restriction = bounds }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FindAutocompletePredictionsRequest(query, bias, restriction, token)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse internal constructor(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>, val sessionToken: AutocompleteSessionToken?) {
    class Builder internal constructor(private val placeId: String, private val fields: List<Place.Field>) {
        private var token: AutocompleteSessionToken? = null

        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FetchPlaceRequest(placeId, fields, token)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse internal constructor(val place: Place)

class PlacesClient internal constructor() {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val words = fold(request.query.orEmpty()).split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return Tasks.forResult(FindAutocompletePredictionsResponse(emptyList()))
        val restriction = request.locationRestriction
        val centre = (restriction ?: request.locationBias)?.let {
            LatLng((it.southwest.latitude + it.northeast.latitude) / 2, (it.southwest.longitude + it.northeast.longitude) / 2)
        }
        val predictions = PlaceCatalog.places
            .filter { place -> fold(place.fullText).let { text -> words.all { text.contains(it) } } }
            .filter { restriction == null || inside(it, restriction) }
            .sortedBy { place -> centre?.let { distance(it, place) } ?: 0.0 }
            .map { place ->
                val text = fold(place.fullText)
                AutocompletePrediction(place.id, place.fullText, words.map { w -> text.indexOf(w).let { it until it + w.length } })
            }
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = PlaceCatalog.places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
        val fields = request.placeFields
        val components = AddressComponents(listOf(
            AddressComponent(place.streetNumber, place.streetNumber, listOf("street_number")),
            AddressComponent(place.route, place.route, listOf("route")),
            AddressComponent(place.locality, place.locality, listOf("locality", "political")),
            AddressComponent(place.postalCode, place.postalCode, listOf("postal_code")),
            AddressComponent(place.country, place.countryCode, listOf("country", "political")),
        ))
        return Tasks.forResult(FetchPlaceResponse(Place(
            place.id.takeIf { Place.Field.ID in fields },
            components.takeIf { Place.Field.ADDRESS_COMPONENTS in fields },
            LatLng(place.latitude, place.longitude).takeIf { Place.Field.LAT_LNG in fields },
        )))
    }

    private fun fold(text: String) =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    private fun inside(place: CatalogPlace, bounds: RectangularBounds) =
        place.latitude in bounds.southwest.latitude..bounds.northeast.latitude &&
            place.longitude in bounds.southwest.longitude..bounds.northeast.longitude

    private fun distance(from: LatLng, place: CatalogPlace): Double {
        val dLat = Math.toRadians(place.latitude - from.latitude)
        val dLng = Math.toRadians(place.longitude - from.longitude) * Math.cos(Math.toRadians(from.latitude))
        return dLat * dLat + dLng * dLng
    }
}
