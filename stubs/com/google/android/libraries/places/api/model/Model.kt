// Stand-in for the Places SDK's model classes (com.google.android.libraries.places:places, not
// served): predictions, places and their address parts, session tokens and bounds.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString() = id

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}

/** A prediction: its full text, with the parts that matched the query marked by the given style. */
class AutocompletePrediction(val placeId: String, private val fullText: String, private val matches: List<IntRange>) {
    fun getFullText(matchStyle: CharacterStyle?): SpannableString {
        val text = SpannableString(fullText)
        if (matchStyle != null) {
            for (range in matches) {
                text.setSpan(CharacterStyle.wrap(matchStyle), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }
}

class AddressComponent(val name: String, val shortName: String?, val types: List<String>)

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

/** A place with only the fields that the request asked for; the others are null. */
class Place(val id: String?, val addressComponents: AddressComponents?, val latLng: LatLng?) {
    enum class Field { ID, ADDRESS_COMPONENTS, LAT_LNG }
}
