package app.ui.ride

import app.config.RemoteConfigStore
import app.model.ride.RegularRide
import app.poi.PoiBean
import app.poi.PoiBean.Companion.checkCompatibilityForRide
import app.poi.PoiUserBean
import app.ui.base.BaseViewModel

/*
 * The ride edit view model reads the regular ride, the POI check and its base under these names.
 */
fun RegularRide.getOriginPoi() = originPoi

fun RegularRide.getDestinationPoi() = destinationPoi

fun RegularRide.setOriginPoi(poi: PoiUserBean) {
    originPoi = poi
}

fun RegularRide.setDestinationPoi(poi: PoiUserBean) {
    destinationPoi = poi
}

fun PoiBean.Companion.checkCompatibility(origin: PoiBean, destination: PoiBean?, remoteConfigStore: RemoteConfigStore): Result<Unit> =
    origin.checkCompatibilityForRide(destination, remoteConfigStore)

fun BaseViewModel.getUnauthorized() = unauthorized
