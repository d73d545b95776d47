/*
 * Holds one carpool place's kind, name, address, map position and description; toString prints it
 * under the PartnerCarpoolPlaceBean label.
 */
package app.model3

import com.google.android.gms.maps.model.LatLng

data class PartnerCarpoolPlace(
    val type: PlaceKind,
    val name: String,
    val address: String,
    val position: LatLng,
    val description: String
) {
    override fun toString(): String {
        return "PartnerCarpoolPlaceBean(type=$type, name=$name, address=$address, position=$position, description=$description)"
    }
}
