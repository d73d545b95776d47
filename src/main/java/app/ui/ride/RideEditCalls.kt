package app.ui.ride

import app.config.RemoteConfigStore
import app.model.ride.RegularRide
import app.poi.PoiBean
import app.poi.PoiUserBean
import app.ui.base.BaseViewModel

// The members that the ride edit view model calls under other names than their classes give them.

internal fun RegularRide.getOriginPoi() = originPoi
internal fun RegularRide.getDestinationPoi() = destinationPoi
internal fun RegularRide.setOriginPoi(poi: PoiUserBean?) {
    originPoi = poi
}
internal fun RegularRide.setDestinationPoi(poi: PoiUserBean?) {
    destinationPoi = poi
}

internal fun BaseViewModel.getUnauthorized() = unauthorized

/** Whether a ride may go from origin to destination, as PoiBean's ride check tells. */
internal fun PoiBean.Companion.checkCompatibility(origin: PoiBean, destination: PoiBean?, remoteConfigStore: RemoteConfigStore) =
    with(PoiBean) { origin.checkCompatibilityForRide(destination, remoteConfigStore) }
