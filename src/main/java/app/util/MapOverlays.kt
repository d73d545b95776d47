package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import fr.belsavel.belsavel.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.Firebase
import com.google.maps.android.PolyUtil
import com.google.firebase.crashlytics.crashlytics
import app.config.RemoteConfigStore
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchStepBean.TravelMode
import kotlin.math.cos
import kotlin.math.sin

object MapOverlays {
    /**
     * Draws a dashed line on the map representing a route between two LatLng points.
     * @param context The context of the calling activity.
     * @param mGoogleMap The map instance where the route line will be drawn.
     * @param from The starting LatLng point of the route.
     * @param to The ending LatLng point of the route.
     * @param mode The participant type of the route, which sets the line color.
     */
    @JvmOverloads
    fun drawRouteLine(
        context: Context?,
        mGoogleMap: GoogleMap?,
        from: LatLng?,
        to: LatLng?,
        mode: MatchParticipant? = null
    ) {

        // Points are added in from-then-to order. @JvmOverloads also gives Java callers a
        // four-argument form with mode set to null.
        val polylineOptions = PolylineOptions().add(from).add(to)
        polylineOptions.width(5f)
        // Only cab gets the green; null and every other participant get blue. Without a context
        // the color is 0.
        when (mode) {
            MatchParticipant.cab -> polylineOptions.color(
                if (context != null) ContextCompat.getColor(
                    context,
                    R.color.colorDarkGreenLight
                ) else 0
            )
            else -> {
                polylineOptions.color(
                    if (context != null) ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryBlue
                    ) else 0
                )
            }
        }
        // With a null map nothing is drawn and the pattern step is skipped.
        val polyline = mGoogleMap?.addPolyline(polylineOptions)

        // Draw a dashed line between the from and to markers
        val pattern: List<PatternItem> = mutableListOf(
            Dash(5f),
            Gap(10f)
        )
        polyline?.setPattern(pattern)
    }

    /**
     * Adds a mask as a polygon on the map covering the whole world except a circle of the given
     * radius around the centre point.
     *
     * @param googleMap The map where the mask is to be added.
     * @param centre The LatLng representing the center of the area left uncovered.
     * @param radius The radius of the area left uncovered, in meters.
     */
    fun addRadiusMask(googleMap: GoogleMap, centre: LatLng, radius: Double) {
        // Create the mask polygon
        val polygonOptions = PolygonOptions()
        // The world outline goes in first and the circle second, so only the circle around centre
        // stays uncovered.
        val maskCoordinates = createWorldMaskPoints()
        polygonOptions.addAll(maskCoordinates)

        // Create the circular hole in the mask
        polygonOptions.addHole(
            createCircleCoordinates(
                centre,
                radius
            )
        )

        // Mask color
        polygonOptions.fillColor(-2137877353)

        // Border width
        polygonOptions.strokeWidth(0f)

        // Add the polygon as a mask on the googleMap
        googleMap.addPolygon(polygonOptions)

    }

    /**
     * Creates marker options whose appearance is determined by the given parameters.
     *
     * @param context The Android context.
     * @param latLngBuilderInstance LatLngBounds.Builder instance to extend with the marker's position.
     * @param loc The LatLng of the marker.
     * @param locationTypeId The LocationType ID that determines the marker's icon and appearance.
     * @param isActive Whether the active or the grey icon is used.
     * @param tripParticipantId The TripParticipantProfile ID that impacts the marker's icon.
     * @param title The title of the marker.
     * @param snippet The description of the marker.
     * @return The created marker options.
     */
    fun createMarker(
        context: Context?,
        latLngBuilderInstance: LatLngBounds.Builder?,
        loc: LatLng?,
        locationTypeId: Int,
        isActive: Boolean,
        tripParticipantId: MatchParticipant?,
        title: String?,
        snippet: String?
    ): MarkerOptions {
        // locationTypeId picks the icon family and isActive picks the coloured or grey variant.
        // tripParticipantId matters only for types 1 and 2. Ids outside 0-9, or a null context,
        // set no icon here.
        val markerOptions = MarkerOptions()

        // Set the position of the marker
        loc?.let {
            // A null loc leaves the position unset and also skips the bounds update at the end.
            markerOptions.position(it)
        }

        // Set the title and snippet if they are provided
        title?.let {
            markerOptions.title(it)
        }

        snippet?.let {
            markerOptions.snippet(it)
        }

        // Customize the appearance of the marker based on locationTypeId and tripParticipantId
        context?.let { it ->
            when (locationTypeId) {
                // Index 0 is reserved for the user position
                0 -> {
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_user_circle_blue_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_user_circle_grey_24
                            )
                        )
                    }
                    // Types 0 and 7 use 1, type 3 uses 2, type 2 uses 3 and type 1 uses 4. Types
                    // 4, 5, 6, 8 and 9 never call q0.
                    markerOptions.zIndex(1f)
                }

                1 -> { // CheckIn
                    // Only cab switches to taxi icons; null and any other participant get the
                    // plain check-in icon.
                    when (tripParticipantId) {
                        // Taxi
                        MatchParticipant.cab -> {
                            if (isActive) {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_check_in_taxi_24
                                    )
                                )
                            } else {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_check_in_taxi_grey_24
                                    )
                                )
                            }
                        }

                        // Not taxi : just a simple check-in
                        else -> {
                            if (isActive) {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_check_in_24
                                    )
                                )
                            } else {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_check_in_grey_24
                                    )
                                )
                            }
                        }
                    }
                    markerOptions.zIndex(4f)
                }

                2 -> { // End of trip
                    when (tripParticipantId) {
                        // Taxi
                        MatchParticipant.cab -> {
                            if (isActive) {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_taxi_24
                                    )
                                )
                            } else {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_taxi_grey_24
                                    )
                                )
                            }
                        }

                        else -> {
                            if (isActive) {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_carpooling_end_of_trip_24
                                    )
                                )
                            } else {
                                markerOptions.icon(
                                    createBitmapDescriptor(
                                        it,
                                        R.drawable.ic_carpooling_end_of_trip_grey_24
                                    )
                                )
                            }
                        }
                    }
                    markerOptions.zIndex(3f)
                }

                3 -> { // Starting point of trip
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_start_trip_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_start_trip_grey_24
                            )
                        )
                    }
                    markerOptions.zIndex(2f)
                }

                4 -> {
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_car_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_car_grey_24
                            )
                        )
                    }
                }

                5 -> {
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_motorcycle_scooter_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_motorcycle_scooter_grey_24
                            )
                        )
                    }
                }

                6 -> {
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_transit_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_transit_grey_24
                            )
                        )
                    }
                }

                7 -> {
                    if (isActive) {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_check_blue_24
                            )
                        )
                    } else {
                        markerOptions.icon(
                            createBitmapDescriptor(
                                it,
                                R.drawable.ic_check_grey_24
                            )
                        )
                    }
                    markerOptions.zIndex(1f)
                }

                // Types 8 and 9 ignore isActive and use the same icon either way.
                8 -> { // Crossroad
                    markerOptions.icon(
                        createBitmapDescriptor(
                            it,
                            R.drawable.ic_crossroad_red_24
                        )
                    )
                }

                9 -> { // Start
                    markerOptions.icon(
                        createBitmapDescriptor(
                            it,
                            R.drawable.ic_start_24
                        )
                    )
                }
            }
        }

        // Add the marker to the LatLngBounds.Builder for automatic zoom adjustments
        loc?.let { location ->
            latLngBuilderInstance?.include(location)
        }

        return markerOptions
    }

    /**
     * Creates polyline options with an encoded path and customizes them based on the specified parameters.
     *
     * @param context The Android context.
     * @param latLngBuilderInstance LatLngBounds.Builder instance to extend with the polyline's path.
     * @param colorStr The color of the polyline as a hexadecimal string.
     * @param encodedPath The encoded polyline path as a String.
     * @param mode The TravelMode that affects the appearance of the polyline.
     * @param tripParticipantId The TripParticipantProfile ID that impacts the polyline's color.
     * @return The created polyline options.
     */
    fun createPolylineOptions(
        context: Context?,
        latLngBuilderInstance: LatLngBounds.Builder?,
        colorStr: String?,
        encodedPath: String?,
        mode: TravelMode?,
        tripParticipantId: MatchParticipant?
    ): PolylineOptions {
        // The width is set only when a context exists: 4 dp at density 2.0 gives 8 px. With no
        // context, k0 is never called.
        val polylineOptions = PolylineOptions()
        context?.let { ctx ->
            polylineOptions.width(
                PaymentValidator.dpToPx(
                    ctx,
                    4
                ).toFloat()
            )
        }
        // Set color based on mode or default color
        when (mode) {
            // walking and driving share colorPrimaryBlue.
            TravelMode.walking -> {
                polylineOptions.color(
                    if (context != null) ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryBlue
                    ) else 0
                )
            }
            TravelMode.driving -> {
                polylineOptions.color(
                    if (context != null) ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryBlue
                    ) else 0
                )
            }
            TravelMode.transit -> {
                // Transit lines use the given color
                try {
                    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name such as
                    // "red", e.g. "#1E88E5". A string it rejects falls back to teal, is logged,
                    // and the exception is also passed to crash reporting.
                    require(!colorStr.isNullOrEmpty()) { "empty color string" }
                    polylineOptions.color(Color.parseColor(colorStr))
                } catch (e: NumberFormatException) {
                    // This handler is reached because it comes before the IllegalArgumentException
                    // one; NumberFormatException subclasses it, so swapping the two catches would
                    // leave this one unreachable.
                    polylineOptions.color(
                        if (context != null) ContextCompat.getColor(
                            context,
                            R.color.material_deep_teal_500
                        ) else 0
                    )
                    Logger.logWarning("Wayline", "NumberFormatException : wrong color number : $colorStr")
                    Firebase.crashlytics.recordException(e)
                } catch (e: IllegalArgumentException) {
                    polylineOptions.color(
                        if (context != null) ContextCompat.getColor(
                            context,
                            R.color.material_deep_teal_500
                        ) else 0
                    )
                    Logger.logWarning(
                        "Wayline",
                        "IllegalArgumentException : wrong color number : $colorStr"
                    )
                    Firebase.crashlytics.recordException(e)
                }
            }
            TravelMode.carpooling -> {
                // Taxi
                when (tripParticipantId) {
                    // Within carpooling, only cab gets the green; everything else uses
                    // colorPrimary, not colorPrimaryBlue.
                    MatchParticipant.cab -> {
                        polylineOptions.color(
                            if (context != null) ContextCompat.getColor(
                                context,
                                R.color.colorDarkGreenLight
                            ) else 0
                        ) // Customize Taxi color
                    }

                    else -> {
                        polylineOptions.color(
                            if (context != null) ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            ) else 0
                        )
                    }
                }
            }
            else -> {
                // A null mode and any mode not listed above get teal, the same color as a rejected
                // transit string.
                polylineOptions.color(
                    if (context != null) ContextCompat.getColor(
                        context,
                        R.color.material_deep_teal_500
                    ) else 0
                )
            } // Default color
        }

        // Add the decoded positions to the polyline path and LatLongBounds
        if (!TextUtils.isEmpty(encodedPath)) {
            // A null or empty path adds no points. Each decoded element is cast to LatLng and
            // extends both the path and the bounds builder; any other element type throws
            // ClassCastException.
            PolyUtil.decode(encodedPath).forEach { item ->
                val latLng = item as LatLng
                polylineOptions.add(latLng)

                // Add points to LatLongBounds to update camera zoom later
                latLngBuilderInstance?.include(latLng)
            }
        }

        return polylineOptions
    }

    /**
     * Creates a bitmap descriptor from a drawable resource for use as a marker icon.
     *
     * @param context The Android context.
     * @param drawableRes The resource ID of the drawable to convert.
     * @return The bitmap descriptor or null if the context is null.
     */
    fun createBitmapDescriptor(context: Context?, drawableRes: Int): BitmapDescriptor? {
        // A null context returns null before any drawable is loaded.
        if (context == null) return null
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // The drawable must resolve and report a positive intrinsic size. Otherwise width and
        // height are 0, and Bitmap.createBitmap throws IllegalArgumentException for a 0 dimension.
        val height = drawable?.intrinsicHeight ?: 0
        val width = drawable?.intrinsicWidth ?: 0

        // A drawable's bounds start empty, so without this call nothing would be drawn into the
        // bitmap.
        drawable?.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Set up the GoogleMapView values and triggers the acquisition of Google Play Services
     */
    fun setupMapView(
        fragment: Fragment,
        savedInstance: Bundle?,
        mapView: MapView,
        callback: OnMapReadyCallback
    ) {
        // Check Google Play Services
        if (DeviceInfo.getInstance(fragment.requireContext()).checkPlayServices(fragment)) {
            // These three calls run only when the Play Services check passes; otherwise callback
            // is never handed to mapView.
            mapView.onCreate(savedInstance)
            mapView.onResume()
            mapView.getMapAsync(callback)
        } else {
            // GONE also removes the view from layout, so the hidden map takes no space.
            mapView.visibility = View.GONE
        }
    }

    /**
     * Creates a list of LatLng points that form the circular hole in the mask around the center point.
     */
    private fun createCircleCoordinates(center: LatLng, radius: Double): ArrayList<LatLng> {
        val coordinates = ArrayList<LatLng>()

        // distance below is in radians: 1000 m / 6378100 is about 1.568e-4 rad, or 0.00898
        // degrees.
        val earthRadius = 6378100.0 // Earth's radius in meters
        val lat = Math.PI * center.latitude / 180.0
        val lng = Math.PI * center.longitude / 180.0

        // Angle increments in radians
        val angleIncrement = 0.1

        // Iterate from 0 to 2*PI radians in angle increments
        var angle = 0.0
        // Steps of 0.1 from 0 to 6.2 give 63 points. 2*PI (about 6.283) is never reached, so the
        // last point stops just short of the first; the ring is not closed explicitly.
        while (angle <= 2.0 * Math.PI) {
            val distance = radius / earthRadius
            val latRad = sin(angle) * distance + lat
            // The longitude offset is divided by cos(lat) because meridians converge. At 45
            // degrees latitude, a 1000 m radius spans about 0.0127 degrees of longitude against
            // 0.00898 of latitude. This flat offset holds only for radii small compared with the
            // earth, and near the poles cos(lat) approaches 0 and the longitude offset grows
            // without bound.
            val lngRad: Double = distance * cos(angle) / cos(lat) + lng

            coordinates.add(LatLng(latRad * 180.0 / Math.PI, lngRad * 180.0 / Math.PI))

            angle += angleIncrement
        }

        return coordinates
    }

    /**
     * Creates a list of LatLng points that form the entire world as a polygon mask.
     */
    private fun createWorldMaskPoints(): ArrayList<LatLng> {
        // 0.1f is a Float widened to Double, so -90.0 + 0.1f is about -89.8999999985, not exactly
        // -89.9. The points at longitude 0.0 split each top and bottom edge, so no single step
        // spans 180 degrees of longitude or more and no edge can be taken the short way across the
        // 180 meridian.
        val coordinates = ArrayList<LatLng>()

        // Add points to cover the whole world (mask)
        // We start from the top left corner and go counter-clockwise
        // We leave a margin of .1 between points and the edges

        // Top left corner (mask starts here)
        coordinates.add(LatLng(90.0, -180.0))

        // Bottom left corner
        coordinates.add(LatLng(-90.0 + 0.1f, -180.0 + 0.1f))

        // Bottom center
        coordinates.add(LatLng(-90.0 + 0.1f, 0.0))

        // Bottom right corner
        coordinates.add(LatLng(-90.0 + 0.1f, 180.0 - 0.1f))

        // Center right
        coordinates.add(LatLng(0.0, 180.0 - 0.1f))

        // Top right corner
        coordinates.add(LatLng(90.0 - 0.1f, 180.0 - 0.1f))

        // Top center
        coordinates.add(LatLng(90.0 - 0.1f, 0.0))

        // Top left corner, inside the margin
        coordinates.add(LatLng(90.0 - 0.1f, -180.0 + 0.1f))

        // Center left
        coordinates.add(LatLng(0.0, (-180 + 0.1f).toDouble()))

        return coordinates
    }

    /**
     * Sets up a Google Map.
     *
     * @param context The Android context.
     * @param map The map object to set up.
     * @param enableZoom Boolean to enable or disable map zoom and gestures.
     * @param enablePan When true, the map type is switched to satellite.
     * @param mapClickListener Optional listener for handling map clicks.
     * @param markerClickListener Optional listener for handling marker clicks.
     * @param polygonClickListener Optional listener for handling area (polygon) clicks.
     */
    fun setupGoogleMap(
        context: Context,
        map: GoogleMap,
        enableZoom: Boolean = false,
        enablePan: Boolean = false,
        mapClickListener: GoogleMap.OnMapClickListener? = null,
        markerClickListener: GoogleMap.OnMarkerClickListener? = null,
        polygonClickListener: GoogleMap.OnPolygonClickListener? = null
    ) {
        // Pad the left, top and right edges by 32dp
        val minPadding = PaymentValidator.dpToPx(context, 32)
        // The bottom padding is 0; only the left, top and right edges get 32 dp (64 px at density
        // 2.0).
        map.setPadding(minPadding, minPadding, minPadding, 0)

        // Only a missing resource is caught; any other exception from loading the style
        // propagates. A false result is only logged, and setup continues.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            val success: Boolean = map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.style_json_mlk
                )
            )
            if (!success) {
                // It's not that important
                Logger.logDebug("Wayline", "setUpGoogleMap Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            // ...but it's still important to know about
            Logger.logError("Wayline", "setUpGoogleMap Can't find style.", e)
        }

        // Disable the default map UI components
        map.uiSettings.isIndoorLevelPickerEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false

        // Zoom and map moves
        map.uiSettings.isRotateGesturesEnabled = enableZoom
        map.uiSettings.isZoomGesturesEnabled = enableZoom
        map.uiSettings.isTiltGesturesEnabled = enableZoom
        map.uiSettings.isScrollGesturesEnabled = enableZoom

        // Add click and marker listeners
        mapClickListener?.let { map.setOnMapClickListener(it) }
        // Each of the three listeners is registered only when non-null; a null one makes no call
        // on map.
        markerClickListener?.let { map.setOnMarkerClickListener(it) }
        polygonClickListener?.let { map.setOnPolygonClickListener(it) }

        val remoteConfigInstance = RemoteConfigStore.getInstance(context)

        // The default centre is read from remote config on every call.
        val defaultMapCenterLat = remoteConfigInstance.getDouble("default_map_center_lat")
        val defaultMapCenterLng = remoteConfigInstance.getDouble("default_map_center_lng")

        // Satellite map type
        if (enablePan) {
            // enablePan is used only here, to change the map type. Pan and zoom gestures follow
            // enableZoom above.
            map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }

        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(defaultMapCenterLat, defaultMapCenterLng),
                11f
            )
        )
    }
}
