/*
 * Contract for ride ticket checks and device state. Four members suspend: the three ticket checks
 * and getLastLocation. The rest return at once with SIM, tablet, location and operator details.
 */
package app.ride

import android.location.Location
import android.os.Bundle
import app.util.PhoneSettingsChecker
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray

interface RouteDataSource {
    fun hasSim(): Boolean
    suspend fun checkTicket(rideId: String, bundle: Bundle): Result<Pair<LatLng?, LatLng?>?>
    fun isTablet(): Boolean
    suspend fun checkTicketAsDriver(bundle: Bundle): Result<LatLng?>
    suspend fun checkTicketAsPassenger(bundle: Bundle): Result<LatLng?>
    fun getSimStates(): JSONArray?
    fun getLocationMode(): String?
    fun getNetworkOperatorName(): String?
    suspend fun getLastLocation(): Location?
    fun getLocationPermission(): PhoneSettingsChecker.LocationPermission?
}
