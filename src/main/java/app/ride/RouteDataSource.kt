package app.ride

import android.location.Location
import android.os.Bundle
import app.util.PhoneSettingsChecker
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray

interface RouteDataSource {
    fun isReady(): Boolean
    /**
     * The Result may hold null, or a pair whose two corners may each be null, so callers must
     * check every level.
     */
    suspend fun getBounds(name: String, bundle: Bundle): Result<Pair<LatLng?, LatLng?>?>
    fun isTracking(): Boolean
    suspend fun getOrigin(bundle: Bundle): Result<LatLng?>
    suspend fun getDestination(bundle: Bundle): Result<LatLng?>
    fun toJson(): JSONArray?
    fun getName(): String?
    fun getId(): String?
    suspend fun getLastLocation(): Location?
    fun getState(): PhoneSettingsChecker.LocationPermission?
}
