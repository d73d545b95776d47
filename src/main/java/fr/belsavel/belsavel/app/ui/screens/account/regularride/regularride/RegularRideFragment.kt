/*
 * Shows the user's regular ride: origin and destination names, a weekly schedule summary, whether
 * favorite departure and return tracks are set for non-passengers, and a map with the two points.
 * Data comes from RegularRideViewModel.regularRideState, and each emission refreshes the texts
 * and, once the map is ready, redraws the markers, the line and the camera. Tapping one of four
 * rows opens an edit activity through a result launcher registered in onCreate. A RESULT_OK
 * result, like any saveResult emission, makes the view model reload. The map and the ride can
 * arrive in either order, so both onMapReady and the state observer call drawItinerary, gated by
 * mapReady.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import app.model.TripQuery
import app.model.ride.RegularRide
import app.data.models.UserProfile
import app.util.DateUtils
import app.util.PaymentValidator
import app.util.LocaleManager
import app.util.Logger
import app.util.MapOverlays
import app.util.ToastStyler
import app.ui.base.AppVisibility
import app.ui.binding.RegularRideBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.RegularRideAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursActivity
import app.ride2.RegularRideViewModel
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Hilt-injected fragment that also acts as the click listener for the four rows, the map-ready
 * callback and the marker click listener.
 */
@AndroidEntryPoint
internal class RegularRideFragment : Hilt_RegularRideFragment(), View.OnClickListener, OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    // Binding.
    private var binding: RegularRideBinding? = null
    /**
     * Non-null access to the binding; throws NullPointerException if used before onCreateView or
     * after onDestroyView clears it.
     */
    private val requireBinding get() = binding!!

    /**
     * Injected by Hilt; its locale is used to render short weekday names in describeSchedule.
     */
    @Inject
    lateinit internal var languageUtils: LocaleManager

    // View Model.
    private lateinit var regularRideViewModel: RegularRideViewModel

    // Activity launchers to edit regular trip.
    private lateinit var editRegularRideActivityLauncher: ActivityResultLauncher<Intent>

    // Map.
    private var googleMap: GoogleMap? = null
    /**
     * Set in onMapReady; tells the state observer whether drawItinerary can run yet.
     */
    private var mapReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result launchers must be registered before the fragment is started, so the
        // launcher is created here rather than in onClick.
        editRegularRideActivityLauncher = createEditLauncher()
    }

    private fun createEditLauncher(): ActivityResultLauncher<Intent> {
        // Only RESULT_OK refreshes the ride; canceled or other codes leave the display as it is.
        // The callback relies on regularRideViewModel, which is assigned in onViewCreated.
        return registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                regularRideViewModel.reload()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegularRideBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed before the binding reference is dropped, because requireBinding
        // fails once binding is null.
        requireBinding.mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Safe calls are used because this can arrive while no view exists.
        binding?.mapView?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Map.
        val mapView = requireBinding.mapView
        // Passes this fragment as the last argument, which is the OnMapReadyCallback type the
        // fragment implements.
        MapOverlays.setupMapView(this, savedInstanceState, mapView, this)

        // Listeners.
        requireBinding.firstLayout.setOnClickListener(this)
        requireBinding.fourthLayout.setOnClickListener(this)
        requireBinding.secondLayout.setOnClickListener(this)
        requireBinding.thirdLayout.setOnClickListener(this)

        // View Model.
        baseViewModel = ViewModelProvider(this)[RegularRideViewModel::class.java]
        // The same view model instance is stored in the inherited baseViewModel and, after the
        // cast, in regularRideViewModel for typed access.
        regularRideViewModel = baseViewModel as RegularRideViewModel

        // The observers are bound to viewLifecycleOwner, so they stop delivering after
        // onDestroyView and never reach a cleared binding.
        observeViewModel()
        observeRegularRide()
        observeSaveResult()

        // Get the regular ride.
        regularRideViewModel.reload()
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.None
    }

    /**
     * Centers the map on the received location at zoom 11; does nothing while googleMap is still
     * null.
     */
    override fun onLocationReceived(location: Location) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    location.latitude,
                    location.longitude
                ), 11f
            )
        )
    }

    override fun onClick(view: View) {

        // Maps the tapped row to its edit screen. firstLayout opens addresses and fourthLayout
        // opens hours. secondLayout and thirdLayout both open FavoriteTrackActivity, for the
        // departure and the return direction respectively. Any other view yields null and launches
        // nothing.
        val intent: Intent? = when (view.id) {
            requireBinding.firstLayout.id -> {
                Intent(activity, RegularRideAddressesActivity::class.java)
            }
            requireBinding.fourthLayout.id -> {
                Intent(activity, RegularRideHoursActivity::class.java)
            }
            requireBinding.secondLayout.id -> {
                Intent(activity, FavoriteTrackActivity::class.java).apply {
                    putExtra("come_from", "regular_ride")
                    putExtra(TripQuery.KEY_DIRECTION, TripQuery.KEY_DEPART)
                }
            }
            requireBinding.thirdLayout.id -> {
                Intent(activity, FavoriteTrackActivity::class.java).apply {
                    putExtra("come_from", "regular_ride")
                    putExtra(TripQuery.KEY_DIRECTION, TripQuery.KEY_RETURN)
                }
            }
            else -> null
        }

        intent?.let {
            editRegularRideActivityLauncher.launch(intent)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Logger.logVerbose("Tamed", "RegularRideFragment.onMapReady")

        // The callback may arrive after the fragment is detached; in that case the map is not kept
        // and mapReady stays false.
        if (isAdded) {
            this.googleMap = googleMap
            MapOverlays.setupGoogleMap(requireContext(), googleMap, markerClickListener = this)
            // Together with the mapReady check in observeRegularRide, this draws the ride whether
            // the map or the ride state arrives first.
            mapReady = true

            // Draw the itinerary if the regular ride is already loaded.
            regularRideViewModel.regularRideState.value?.let { regularRideState ->
                drawItinerary(regularRideState.regularRide)
            }
        }
    }

    /**
     * Returning true consumes the click, so the map skips its default behavior of centering on the
     * marker and opening its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Inhibit the map detail display.
        return true
    }

    private fun observeSaveResult() {
        // Every emission, whatever its value, reloads the ride and shows a confirmation toast.
        regularRideViewModel.saveResult.observe(viewLifecycleOwner, {

            // Grab new schedule.
            regularRideViewModel.reload()

            // Inform the user.
            val toast = Toast.makeText(activity, getString(R.string.forgot_data_recorded), Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
        })
    }

    private fun observeRegularRide() {
        // Runs on each new state. It fills the origin (fifthBody), destination (firstBody) and
        // schedule (fourthBody) texts, then the favorite-track rows.
        regularRideViewModel.regularRideState.observe(viewLifecycleOwner, { regularRideState ->
            requireBinding.fifthBody.text = regularRideState.regularRide.originPoi?.name
            requireBinding.firstBody.text = regularRideState.regularRide.destinationPoi?.name
            requireBinding.fourthBody.text = describeSchedule(regularRideState.regularRide)
            // Passengers get the whole linearLayout hidden. For other roles, secondBody and
            // thirdBody show changed or not set based on hasFavoriteDeparture and
            // hasFavoriteReturn.
            if (UserProfile.RideRole.passenger == regularRideState.user.role) {
                requireBinding.linearLayout.visibility = View.GONE
            } else {
                if (regularRideState.regularRide.hasFavoriteDeparture) {
                    requireBinding.secondBody.text = getString(R.string.changed)
                } else {
                    requireBinding.secondBody.text = getString(R.string.not_set)
                }
                if (regularRideState.regularRide.hasFavoriteReturn) {
                    requireBinding.thirdBody.text = getString(R.string.changed)
                } else {
                    requireBinding.thirdBody.text = getString(R.string.not_set)
                }
            }

            // Draw only once the map is ready.
            if (mapReady) {
                // Before the map is ready, drawing is left to onMapReady, which reads the latest
                // state itself.
                drawItinerary(regularRideState.regularRide)
            }
        })
    }

    /**
     * Clears the map, adds a marker for each known POI, draws a line when both exist, then moves
     * the camera. The same builder is passed to both createMarker calls and later built into the
     * bounds for the two-point case.
     */
    private fun drawItinerary(regularRide: RegularRide) {
        Logger.logVerbose("Tamed", "RegularRideFragment.drawItinerary")
        val builder = LatLngBounds.Builder()
        // Clearing first keeps markers and lines from earlier states from piling up.
        googleMap?.clear()

        // Display the markers.
        regularRide.originPoi?.let { poi ->

            // Display the origin marker.
            googleMap?.addMarker(
                MapOverlays.createMarker(
                    activity,
                    builder,
                    poi.position,
                    0,
                    true,
                    null,
                    null,
                    null
                )
            )
        }
        regularRide.destinationPoi?.let { poi ->

            // Display the destination marker.
            googleMap?.addMarker(
                MapOverlays.createMarker(
                    activity,
                    builder,
                    poi.position,
                    3,
                    true,
                    null,
                    null,
                    null
                )
            )
        }

        // Draw the line between the origin and destination.
        regularRide.originPoi?.let { origin ->
            regularRide.destinationPoi?.let { destination ->
                MapOverlays.drawRouteLine(
                    activity,
                    googleMap,
                    origin.position,
                    destination.position
                )
            }
        }

        // IllegalStateException is logged rather than propagated; requireContext, for one, throws
        // it when the fragment is not attached.
        try {
            if (isAdded) {
                // With exactly one POI the camera centers on it at zoom 11; with none, neither
                // block runs and the camera stays where it was.
                if (regularRide.originPoi == null || regularRide.destinationPoi == null) {

                    // Only one marker. Center on the unique marker.
                    regularRide.originPoi?.let { origin ->
                        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            origin.position,
                            11f
                        )
                        googleMap?.moveCamera(cameraUpdate)
                    }
                    regularRide.destinationPoi?.let { destination ->
                        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            destination.position,
                            11f
                        )
                        googleMap?.moveCamera(cameraUpdate)
                    }
                } else {

                    // Fit the camera on both markers once the view is laid out.
                    requireBinding.scrollView.post {
                        // The posted block runs later, outside the outer try. It therefore checks
                        // isAdded again and catches the same exception itself.
                        try {
                            if (isAdded) {
                                // The bounds fill the scroll view's width and a 200 dp height,
                                // with 24 dp padding. LatLngBounds.Builder.build throws
                                // IllegalStateException when no point was included.
                                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                    builder.build(),
                                    requireBinding.scrollView.width,
                                    PaymentValidator.dpToPx(requireContext(), 200),
                                    PaymentValidator.dpToPx(requireContext(), 24)
                                )
                                googleMap?.moveCamera(cameraUpdate)
                            }
                        } catch (e: IllegalStateException) {
                            Logger.logError("Tamed", "drawItinerary", e)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Logger.logError("Tamed", "drawItinerary", e)
        }
    }

    /**
     * Builds the short weekday names of the active days, followed by a time shared by all of them.
     * For example, two active days with every departure formatted as 08:00 and every return as
     * 18:00 give the two names and then "(08:00 - 18:00)". A day counts as disabled only when both
     * its departure and its return are off. Returns an empty string when no context is attached.
     */
    private fun describeSchedule(regularRide: RegularRide): String {

        context?.let { context ->

            val text = StringBuilder()
            val calendar = Calendar.getInstance()
            calendar.time = Date()

            // Each flag turns false when a formatted time differs from the previous one, or when
            // that leg is off on an active day. Each previous value ends up holding the last
            // formatted time, or null if that leg was never on.
            var departureTimeInAllDays = true
            var previousDepartureTime: String? = null
            var returnTimeInAllDays = true
            var previousReturnTime: String? = null
            var disabledDays = 0
            for (info in regularRide.timesList) {

                // Ignore disabled days.
                if (!info.isDepartureEnabled && !info.isReturnEnabled) {
                    ++disabledDays
                } else {

                    // Calendar numbers SUNDAY as 1 and MONDAY as 2, so ordinal 0 selects MONDAY.
                    // The one calendar is reused for every day, and only the fields set here
                    // change.
                    calendar[Calendar.DAY_OF_WEEK] = info.day.ordinal + 2
                    text.append(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, languageUtils.locale))
                    text.append(" ")

                    if (info.isDepartureEnabled) {
                        calendar[Calendar.HOUR_OF_DAY] = info.departureHour
                        calendar[Calendar.MINUTE] = info.departureMinute
                        // Times are compared as formatted strings, so two times that format
                        // identically count as equal.
                        val formattedDepartureTime = DateUtils.formatTime(context, calendar.time)

                        if (departureTimeInAllDays && previousDepartureTime != null && formattedDepartureTime != previousDepartureTime) {

                            // We have detected a difference in the departure time.
                            departureTimeInAllDays = false
                        }
                        previousDepartureTime = formattedDepartureTime
                    } else {
                        departureTimeInAllDays = false
                    }
                    if (info.isReturnEnabled) {
                        calendar[Calendar.HOUR_OF_DAY] = info.returnHour
                        calendar[Calendar.MINUTE] = info.returnMinute
                        val formattedReturnTime = DateUtils.formatTime(context, calendar.time)

                        if (returnTimeInAllDays && previousReturnTime != null && formattedReturnTime != previousReturnTime) {

                            // We have detected a difference in the return time.
                            returnTimeInAllDays = false
                        }
                        previousReturnTime = formattedReturnTime
                    } else {
                        returnTimeInAllDays = false
                    }
                }
            }

            // We do not have a trip during all week.
            if (disabledDays == regularRide.timesList.size) {
                // Also reached when timesList is empty, since 0 disabled days equals a size of 0.
                return getString(R.string.variable_hour)
            } else if (departureTimeInAllDays && previousDepartureTime != null && returnTimeInAllDays && previousReturnTime != null) {

                // The departure and return time are the same for each working day. Add the departure and return time.
                text.append("(")
                    .append(previousDepartureTime)
                    .append(" - ")
                    .append(previousReturnTime)
                    .append(")")
            } else if (departureTimeInAllDays && previousDepartureTime != null && previousReturnTime == null) {

                // The departure time is the same in all working days.
                text.append("(").append(previousDepartureTime).append(")")
            } else if (returnTimeInAllDays && previousReturnTime != null && previousDepartureTime == null) {

                // The return time is the same in all working days.
                text.append("(").append(previousReturnTime).append(")")
            }

            // When no branch matched, for instance when departures differ between days, only the
            // weekday names are returned, ending with a space.
            return text.toString()
        }

        return ""
    }

    companion object {

        /**
         * Factory used by RegularRideActivity; takes no arguments and sets no fragment arguments.
         */
        fun create(): RegularRideFragment {
            return RegularRideFragment()
        }
    }

}
