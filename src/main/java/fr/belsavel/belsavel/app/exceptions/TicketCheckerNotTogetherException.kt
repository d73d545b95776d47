/*
 * Exception carrying two LatLng positions, either of which may be null.
 */
package fr.belsavel.belsavel.app.exceptions

import com.google.android.gms.maps.model.LatLng

class TicketCheckerNotTogetherException( val firstLocation: LatLng?,val secondLocation: LatLng?) : Exception() {
}
