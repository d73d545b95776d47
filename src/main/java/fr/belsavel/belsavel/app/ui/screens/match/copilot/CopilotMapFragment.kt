/*
 * Shows one match on a Google map: route polylines, markers for origin, destination, pickup and
 * dropoff, a live marker for the user and one for the matched user, and three floating buttons.
 * onViewCreated reads the arguments, gets the activity-scoped CopilotViewModel and starts
 * observing; onMapReady stores the map and calls initialize, and each non-null match then goes
 * through renderMatch, which either clears and restyles the map or draws the itinerary and
 * positions the camera. The shared state is the lateinit googleMap, the marker fields that
 * selectMarker compares against, zoomOn and screenState. The binding exists only between
 * onCreateView and onDestroyView, and bus events arrive only between onResume and onPause.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot

import app.model.AddressBean
import app.model.AddressBean.AddressType
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MapMarkerScreenBinding
import dialogs.QrCodeDialog
import dialogs.StreetViewDialogFragment
import app.directions.DirectionsAppPickerDialog
import app.model4.LocationHolder
import app.model4.Position
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.help.phonesettings.PhoneSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryActivity
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditActivity
import fr.belsavel.belsavel.app.ui.views.MapMarkerInfoView
import javax.inject.Inject
import app.model2.MatchBean
import app.model2.MatchStepBean
import org.json.JSONObject
import app.util.InstanceHolder
import app.util.Logger
import app.util.MapOverlays
import app.util.PaymentDialogs
import app.util.PhoneSettingsChecker
import app.util.PaymentValidator

/**
 * Acts as its own map-ready, click, map-click, marker-click and info-view listener, so every map
 * and button callback lands in this one instance.
 */
@AndroidEntryPoint
class CopilotMapFragment : Hilt_CopilotMapFragment(),
    OnMapReadyCallback,
    View.OnClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener,
    MapMarkerInfoView.MarkerClickListener {

    /**
     * Holds one of the four "zoom_*" keys or null; it comes from the arguments and from
     * onAddressTypeClick. When it is empty, zoomToSelectedMarker fits the whole itinerary instead.
     */
    private var zoomOn: String? = null
    /**
     * Last marker accepted by selectMarker; onDetailsClick and onRouteClick read its title,
     * snippet and position. Hiding the info view does not clear it.
     */
    private var selectedMarker: Marker? = null

    @Inject
    lateinit var copilotViewModelFactory: CopilotViewModel.AssistedFactory

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: MapMarkerScreenBinding? = null
    private lateinit var copilotViewModel: CopilotViewModel
    /**
     * Assigned in onMapReady; most callers check isInitialized before touching it.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Marker for the user's own position. Each location event replaces it, and onPause removes it.
     */
    private var followMarker: Marker? = null
    /**
     * Marker for the matched user, replaced on each of their position events and removed in
     * onPause.
     */
    private var otherUserMarker: Marker? = null
    /**
     * Set by drawItinerary from every drawn point; the fit-to-route branch of zoomToSelectedMarker
     * dereferences it with !!, so that branch relies on an earlier successful draw.
     */
    private var itineraryBounds: LatLngBounds? = null

    /**
     * These four fields are overwritten only when the matching point exists in the match, and
     * selectMarker identifies markers by comparing against them.
     */
    private var originMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var pickupMarker: Marker? = null
    private var dropoffMarker: Marker? = null

    /**
     * True after moveCameraToFollow and false after zoomToSelectedMarker; location events recenter
     * the camera only while it is true.
     */
    private var followCamera = false
    /**
     * Taken from the arguments. Value 1 enables the phone-settings warning and own-position
     * tracking, and 2 hides fabSecond and allows the address-type row in the info view.
     */
    private var screenState = 2

    private val requireBinding: MapMarkerScreenBinding
        get() = binding!!

    private fun openItinerary() {
        val intent = Intent(activity, ItineraryActivity::class.java)
        // The id is null if no match has been loaded yet.
        intent.putExtra("extra_match_id", copilotViewModel.match.value?.id)
        startActivity(intent)
    }

    private fun updatePhoneSettingsWarning() {
        // The check runs only in screen state 1; in other states bottomLayout keeps whatever
        // visibility it already has.
        if (screenState == 1) {
            if (!PhoneSettingsChecker.isPhoneSettingsGood(requireContext())) {
                // The analytics event carries the view model's JSON only when a match is loaded.
                if (copilotViewModel.match.value != null)
                    analyticsManager.trackActionEvent("copilot_wrong_phone_settings", copilotViewModel.toAnalyticsJson())
                else
                    analyticsManager.trackActionEvent("copilot_wrong_phone_settings")

                PaymentDialogs.showWrongPhoneSettingsDialog(this, analyticsManager, "copilot")
                requireBinding.bottomLayout.visibility = View.VISIBLE
            } else {
                requireBinding.bottomLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Used when the match has an issue. The map is cleared before the style is applied, so a
     * missing style resource still leaves an empty map, only with the default style.
     */
    private fun applyMapStyle() {
        try {
            if (!::googleMap.isInitialized) return
            googleMap.clear()
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_dark))
            googleMap.uiSettings.isMyLocationButtonEnabled = false
        } catch (e: Resources.NotFoundException) {}
    }

    /**
     * Three independent rules. For example, with a loaded match in state 2 and no issue, fabFirst
     * is hidden, because the load did not fail and the state is not 1, fabSecond is hidden by
     * state 2, and fabThird is shown.
     */
    private fun updateActionButtons(match: MatchBean) {
        if ((copilotViewModel.isLoadFailed || screenState == 1)
            && match.matchWith === MatchBean.MatchParticipant.driver && match.shouldDisplayBarcode) {
            requireBinding.fabFirst.visibility = View.VISIBLE
        } else {
            requireBinding.fabFirst.visibility = View.GONE
        }

        if (!copilotViewModel.isLoadFailed && screenState != 2 && match.issueType == null) {
            requireBinding.fabSecond.visibility = View.VISIBLE
        } else {
            requireBinding.fabSecond.visibility = View.GONE
        }

        if (match.issueType == null) {
            requireBinding.fabThird.visibility = View.VISIBLE
        } else {
            requireBinding.fabThird.visibility = View.GONE
        }
    }

    /**
     * Clearing first keeps repeated match emissions from stacking overlays. Every marker and
     * polyline is added through the same bounds builder, so the bounds cover all drawn points.
     */
    private fun drawItinerary(match: MatchBean) {
        if (!::googleMap.isInitialized) return
        googleMap.clear()

        val locationBoundsBuilder = LatLngBounds.Builder()

        match.ride?.originPoi?.let {
            // Only an empty description falls back to the name
            val desc = if (it.description?.isEmpty() == true) it.name else it.description
            originMarker = googleMap.addMarker(MapOverlays.createMarker(activity, locationBoundsBuilder, it.position, 0, false, match.matchWith, getString(R.string.till_rmp_origin), desc))
        }

        match.ride?.destinationPoi?.let {
            val desc = if (it.description?.isEmpty() == true) it.name else it.description
            destinationMarker = googleMap.addMarker(MapOverlays.createMarker(activity, locationBoundsBuilder, it.position, 3, false, match.matchWith, getString(R.string.till_rmp_destination), desc))
        }

        // Each step gets a polyline. Only non-transit steps get pickup and dropoff markers, and
        // with several such steps the fields keep the last step's markers.
        match.stepsList.forEach { step ->
            googleMap.addPolyline(MapOverlays.createPolylineOptions(activity, locationBoundsBuilder, step.transitColor, step.track, step.travelMode, match.matchWith))

            if (MatchStepBean.TravelMode.transit != step.travelMode) {
                step.departureAddress?.position?.let { departure ->
                    val infoText = match.getDepartureAddress()?.fullAddress
                    pickupMarker = googleMap.addMarker(MapOverlays.createMarker(activity, locationBoundsBuilder, departure, 1, false, match.matchWith, getString(R.string.map_marker_pickup), infoText))
                }
                step.arrivalAddress?.position?.let { arrival ->
                    val infoText = match.getArrivalAddress()?.fullAddress
                    dropoffMarker = googleMap.addMarker(MapOverlays.createMarker(activity, locationBoundsBuilder, arrival, 2, false, match.matchWith, getString(R.string.till_rmp_dropoff), infoText))
                }
            }
        }

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included; the
        // early return then leaves itineraryBounds at its previous value and skips the zoom.
        itineraryBounds = try {
            locationBoundsBuilder.build()
        } catch (exc: IllegalStateException) {
            Logger.logError("Tamed", "drawItinerary", exc)
            return
        }
        // The zoom runs after drawing so that the marker fields already refer to the new markers.
        zoomToSelectedMarker()
    }

    private fun moveCameraToFollow() {
        // The flag is set before the null check, so even with no marker yet the next location
        // event recenters the camera.
        followCamera = true
        try {
            val marker = followMarker ?: return
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.position, 16f)
            googleMap.moveCamera(cameraUpdate)
        } catch (exc: IllegalStateException) {
            Logger.logError("Tamed", "updateFollowCamera", exc)
        }
    }

    /**
     * Clears follow mode. A known key selects that marker and centers on the position taken from
     * the match at zoom 16. An unknown non-empty key does nothing, and an empty or null key fits
     * the itinerary bounds.
     */
    private fun zoomToSelectedMarker() {
        followCamera = false
        if (!TextUtils.isEmpty(zoomOn)) {
            when (zoomOn) {
                "zoom_origin" -> {
                    originMarker?.let { selectMarker(it) }
                    val position = copilotViewModel.match.value?.ride?.originPoi?.position
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position!!, 16f))
                }
                "zoom_destination" -> {
                    destinationMarker?.let { selectMarker(it) }
                    val position = copilotViewModel.match.value?.ride?.destinationPoi?.position
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position!!, 16f))
                }
                "zoom_pickup" -> {
                    pickupMarker?.let { selectMarker(it) }
                    val position = copilotViewModel.match.value?.getDepartureAddress()?.position
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position!!, 16f))
                }
                "zoom_dropoff" -> {
                    dropoffMarker?.let { selectMarker(it) }
                    val position = copilotViewModel.match.value?.getArrivalAddress()?.position
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position!!, 16f))
                }
            }
        } else {
            // Posted so the container has been laid out and reports a real width and height.
            // isAdded is checked again because the runnable can run after the fragment is
            // detached.
            requireBinding.containerLayout.post {
                try {
                    if (isAdded) {
                        val bounds = itineraryBounds!!
                        val width = requireBinding.containerLayout.width
                        val height = requireBinding.containerLayout.height
                        // The padding keeps edge markers 50dp inside the view when the camera fits
                        // the bounds.
                        val padding = PaymentValidator.dpToPx(requireContext(), 50)
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
                        googleMap.moveCamera(cameraUpdate)
                    }
                } catch (exc: IllegalStateException) {
                    Logger.logError("Tamed", "drawItinerary", exc)
                }
            }
        }
    }

    private fun showRideInfoDialog() {
        // Every argument can be null when no match is loaded yet.
        val match = copilotViewModel.match.value
        val copilotId = match?.id
        val pickupDate = match?.pickupStartTime?.time
        val dialog = QrCodeDialog.newInstance(copilotId, pickupDate, copilotViewModel.getSelectedUserId())
        dialog.show(childFragmentManager, "dialog")
    }

    private fun showLocationDialog(desc: String, addr: String, geo: LatLng) {
        // Requires a loaded match whose matchWith is set; both are asserted with !!.
        val dialog = DirectionsAppPickerDialog.newInstance(desc, addr, geo, copilotViewModel.match.value!!.matchWith!!)
        dialog.show(childFragmentManager, "dialog")
    }

    private fun showShareDialog(desc: String, geo: LatLng) {
        val dialog = StreetViewDialogFragment.newInstance(desc, geo)
        dialog.show(childFragmentManager, "dialog")
    }

    private fun observeMatch() {
        // Bound to the view lifecycle, so observation stops in onDestroyView; null emissions are
        // ignored and the last rendering stays.
        copilotViewModel.match.observe(viewLifecycleOwner) { match ->
            if (match != null) renderMatch(match)
        }
    }

    override fun onMapClick(point: LatLng) {
        // Only the info view closes; selectedMarker keeps its value.
        hideMarkerInfo()
    }

    override fun trackScreenView() {
        // No screen view is sent when the "come_from" argument is absent.
        arguments?.getString("come_from")?.let { screenName ->
            analyticsManager.trackScreenView(screenName)
        }
    }

    override fun onDetailsClick() {
        // Nothing happens unless a marker was selected and it has a title.
        selectedMarker?.let { marker ->
            marker.title?.let { desc ->
                showShareDialog(desc, marker.position)
            }
        }
    }

    override fun onRouteClick() {
        // Also needs a snippet, so a marker without an address opens nothing.
        selectedMarker?.let { marker ->
            marker.title?.let { desc ->
                marker.snippet?.let { addr ->
                    showLocationDialog(desc, addr, marker.position)
                }
            }
        }
    }

    private fun hideMarkerInfo() {
        requireBinding.markerInfoView.hide()
    }

    private fun selectMarker(m: Marker): Boolean {
        // Rejects the own and other-user markers; returning false lets the map apply its default
        // marker-click behavior to them.
        if (m != originMarker && m != destinationMarker && m != pickupMarker && m != dropoffMarker) return false

        selectedMarker = m

        // Only the pickup and dropoff markers, in state 2, with a loaded match that is not
        // not_available, show the address-type row.
        val canShowSeats = (m == pickupMarker || m == dropoffMarker)
                && screenState == 2 && !copilotViewModel.isLoadFailed
                && copilotViewModel.match.value?.matchState !== MatchBean.MatchState.not_available

        // The guard above ensures that any marker reaching else is the pickup marker.
        val addressType = when {
            m == originMarker -> AddressType.ORIGIN
            m == dropoffMarker -> AddressType.DROPOFF
            m == destinationMarker -> AddressType.DESTINATION
            else -> AddressType.PICKUP
        }

        requireBinding.markerInfoView.show(addressType, m.title, m.snippet, showAddressType = canShowSeats)

        // Recenters without changing the zoom; a failing camera move is ignored and the marker
        // stays selected.
        try {
            val position = CameraUpdateFactory.newLatLng(m.position)
            googleMap.moveCamera(position)
        } catch (e: IllegalStateException) {}

        return true
    }

    override fun onAddressTypeClick(addressType: AddressType) {
        // Stored so the camera zooms to the edited point the next time the match is drawn; any
        // other type gives null, which means fit to route.
        zoomOn = when (addressType) {
            AddressType.ORIGIN -> "zoom_origin"
            AddressType.PICKUP -> "zoom_pickup"
            AddressType.DROPOFF -> "zoom_dropoff"
            AddressType.DESTINATION -> "zoom_destination"
            else -> null
        }

        analyticsManager.trackActionEvent("click_match_map_edit", JSONObject().apply {
            // The enum name is lowercased, so PICKUP is sent as "pickup".
            put("address_kind", addressType.name.lowercase())
        })
        val intent = Intent(activity, MatchAddressEditActivity::class.java).apply {
            putExtra("extra_match_id", copilotViewModel.match.value?.id)
            putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressType as Parcelable)
        }
        startActivity(intent)
    }

    override fun onClick(v: View) {
        // Dispatches on view id against the binding's own views, so only the four registered views
        // act.
        when (v.id) {
            requireBinding.fabSecond.id -> {
                // Tag 1: itinerary view, tag 2: following the user's position
                if (requireBinding.fabSecond.tag == 1) {
                    requireBinding.fabSecond.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_location_accent24dp))
                    requireBinding.fabSecond.tag = 2
                    moveCameraToFollow()
                } else if (requireBinding.fabSecond.tag == 2) {
                    requireBinding.fabSecond.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_location_car24dp))
                    requireBinding.fabSecond.tag = 1
                    zoomToSelectedMarker()
                }
            }
            requireBinding.secondaryButton.id -> startActivity(Intent(activity, PhoneSettingsActivity::class.java))
            requireBinding.fabThird.id -> openItinerary()
            requireBinding.fabFirst.id -> showRideInfoDialog()
        }
    }

    /**
     * Not attached here; the fragment manager attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapMarkerScreenBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The map view is destroyed before the binding is released, because requireBinding throws
        // afterwards.
        super.onDestroyView()
        requireBinding.mapView.onDestroy()
        binding = null
    }

    @Subscribe
    fun onLocationChangedEvent(event: LocationHolder) {
        // Own-position updates happen only in state 1 and when the load did not fail.
        if (!copilotViewModel.isLoadFailed && screenState == 1) {
            val location = event.location
            // The event may arrive off the main thread, so map work is posted to the UI thread,
            // where isAdded is checked again.
            activity?.runOnUiThread {
                if (isAdded) {
                    // Removing the old marker before adding the new one keeps at most one
                    // own-position marker.
                    followMarker?.remove()
                    if (::googleMap.isInitialized) {
                        if (copilotViewModel.match.value?.issueType == null) {
                            // Drawn only while the match has no issue, at zIndex 10, which is
                            // below the matched user's marker at 11.
                            followMarker = googleMap.addMarker(
                                MarkerOptions()
                                    .title(getString(R.string.here_you_are))
                                    .position(LatLng(location.latitude, location.longitude))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_my))
                                    .zIndex(10f)
                            )
                            if (followCamera) moveCameraToFollow()
                        }
                    }
                }
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses safe calls because this can be called while no view exists.
        binding?.mapView?.onLowMemory()
    }

    @Subscribe
    fun onOtherUserPositionChangedEvent(event: Position) {
        Logger.logVerbose("Tamed", "CopilotFragment.onOtherUserPositionChangedEvent")
        // Events for any other user id are ignored; unlike own-position events, these are not
        // limited by screenState.
        if (event.userId == copilotViewModel.match.value?.matchWithUserBean?.id) {
            activity?.runOnUiThread {
                otherUserMarker?.remove()
                val match = copilotViewModel.match.value
                if (match != null && ::googleMap.isInitialized) {
                    otherUserMarker = googleMap.addMarker(
                        MarkerOptions()
                            .title(match.matchWithUserBean?.title)
                            .position(event.latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_passenger))
                            .zIndex(11f)
                    )
                }
            }
        }
    }

    override fun onPause() {
        try {
            // Otto throws IllegalArgumentException when unregistering an object that is not
            // registered; that case is ignored here.
            InstanceHolder.getInstance().unregister(this)
            InstanceHolder.getInstanceThreadEnforcer().unregister(this)
        } catch (exc: IllegalArgumentException) {}

        // Removing both live markers means stale positions do not show on resume; the next events
        // recreate them.
        followMarker?.remove()
        otherUserMarker?.remove()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so events reach the fragment only while it
        // is resumed.
        InstanceHolder.getInstance().register(this)
        // InstanceHolder gives one bus under both its names: registered once, above.

        updatePhoneSettingsWarning()

        // The check runs again on each resume, for example after returning from
        // PhoneSettingsActivity. Before the map is ready, onMapReady does the initialization
        // instead.
        if (::googleMap.isInitialized) copilotViewModel.initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is passed as both the owner and the ready callback, so onMapReady fires
        // here.
        MapOverlays.setupMapView(this, savedInstanceState, requireBinding.mapView, this)

        requireBinding.fabFirst.setOnClickListener(this)
        requireBinding.fabThird.setOnClickListener(this)
        requireBinding.fabSecond.setImageResource(R.drawable.ic_my_location_car24dp)
        requireBinding.fabSecond.setOnClickListener(this)
        // The tag starts at 1, which means the itinerary view, matching the car icon set just
        // above.
        requireBinding.fabSecond.tag = 1
        requireBinding.secondaryButton.setOnClickListener(this)
        requireBinding.markerInfoView.onClickMapMarkerClickListener = this

        // Assumes the host activity is a BaseActivity; the cast fails otherwise.
        val actionBar = (activity as BaseActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        (activity as BaseActivity).supportActionBar?.setDisplayShowHomeEnabled(true)

        val match = arguments?.getString("extra_match_id")
        // Bundle.getInt returns 0 for a missing key, so the default 2 applies only when there are
        // no arguments at all.
        screenState = arguments?.getInt("extra_screen_state") ?: 2
        zoomOn = arguments?.getString("extra_zoom_on")

        // Scoped to the activity, so the factory and its match id are used only when no
        // CopilotViewModel exists yet for that activity.
        baseViewModel = ViewModelProvider(requireActivity(), CopilotViewModel.provideFactory(copilotViewModelFactory, match)).get(CopilotViewModel::class.java)
        copilotViewModel = baseViewModel as CopilotViewModel
        observeViewModel()
        observeMatch()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true stops the map's default behavior for the itinerary markers.
        return selectMarker(marker)
    }

    fun renderMatch(matchBean: MatchBean) {
        // Buttons are updated first, so they reflect the new match even if drawing returns early.
        updateActionButtons(matchBean)

        if (matchBean.issueType != null) {
            applyMapStyle()
        } else {
            drawItinerary(matchBean)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // The map is ignored if the fragment is no longer attached. It is stored before initialize
        // so that the rendering triggered by initialize finds it.
        if (isAdded) {
            googleMap = map
            MapOverlays.setupGoogleMap(requireContext(), map, true, mapClickListener = this, markerClickListener = this)
            copilotViewModel.initialize()
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated and trackScreenView.
         */
        fun newInstance(matchId: String?, screenState: Int, zoomOn: String?, comeFrom: String?): CopilotMapFragment {
            val fragment = CopilotMapFragment()
            val args = Bundle()
            args.putString("extra_match_id", matchId)
            args.putInt("extra_screen_state", screenState)
            args.putString("extra_zoom_on", zoomOn)
            args.putString("come_from", comeFrom)
            fragment.arguments = args
            return fragment
        }
    }
}
