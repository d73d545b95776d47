package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import app.model.AddressBean
import app.model.FavoriteRide
import app.poi.PoiBean
import app.poi.PoiUserBean

/** Members the address screens call under names their classes do not give. */
internal fun AddressBean.Companion.getAddressTypeTitle(addressType: AddressBean.AddressType) = getLabelResId(addressType)

internal fun FavoriteRide.setPickup(poi: PoiBean?) {
    pickup = poi
}

internal fun FavoriteRide.setDropoff(poi: PoiBean?) {
    dropoff = poi
}

internal fun PoiUserBean.getKind() = kind
