/*
 * Shows a map and a radio list so the user can pick one of the tracks FavoriteTrackViewModel
 * supplies for a regular ride's direction, then submits the choice. onViewCreated sets up the map
 * view, builds the view model for the direction argument, registers observers and calls
 * initialize. Drawing needs both a configured map and a tracks value, and whichever of
 * configureMap or the tracks observer comes last triggers showTracks. Choosing a radio stores
 * selectedHour and redraws. Confirm calls loadDetail, and a rideLiveData emission then logs an
 * analytics event, sets RESULT_OK and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.ViewModelProvider
import app.ui.base.AppVisibility
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FavoriteTrackBinding
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.model.TripQuery
import org.json.JSONObject
import app.model2.MatchStepBean
import app.util.Logger
import app.util.MapOverlays
import app.util.PaymentValidator

@AndroidEntryPoint
class FavoriteTrackFragment : Hilt_FavoriteTrackFragment(), View.OnClickListener, OnMapReadyCallback, RadioGroup.OnCheckedChangeListener,
    GoogleMap.OnMarkerClickListener {

    @Inject
    lateinit var favoriteTrackViewModelFactory: FavoriteTrackViewModel.AssistedFactory

    private var _binding: FavoriteTrackBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var favoriteTrackViewModel: FavoriteTrackViewModel
    private var googleMap: GoogleMap? = null
    /**
     * Set once configureMap has run; the tracks observer checks it so nothing is drawn on an
     * unconfigured map.
     */
    private var mapInitialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FavoriteTrackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MapOverlays.setupMapView(this, savedInstanceState, binding.map, this)
        binding.confirmButton.setOnClickListener(this)

        // Get direction from arguments
        val direction = arguments?.getString(TripQuery.KEY_DIRECTION) ?: TripQuery.KEY_DEPART

        // Initialize view title
        if (TripQuery.KEY_DEPART == direction) {
            binding.title.text = getString(R.string.txt_title_matched_track_departure)
        } else {
            binding.title.text = getString(R.string.txt_title_matched_track_arrival)
        }

        // Create ViewModel with factory
        val factory = FavoriteTrackViewModel.provideFactory(favoriteTrackViewModelFactory, direction)
        // The view model is kept both in the inherited baseViewModel and in the typed field below.
        baseViewModel = ViewModelProvider(this, factory)[FavoriteTrackViewModel::class.java]
        favoriteTrackViewModel = baseViewModel as FavoriteTrackViewModel

        // Observe ViewModel
        observeViewModel()
        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        observeTracks()
        observeCompletion()

        // Initialize ViewModel
        favoriteTrackViewModel.initialize()
    }

    /**
     * Observe tracks from ViewModel.
     */
    private fun observeTracks() {
        // The emitted value is ignored, because showTracks reads tracks from the view model. If
        // the map is not ready yet, configureMap draws them later.
        favoriteTrackViewModel.tracks.observe(viewLifecycleOwner) { _ ->
            if (mapInitialized) {
                showTracks()
            }
        }
    }

    private fun showTracks() {
        drawItinerary()
        populateRadioButtons()
        // Update description visibility
        if (favoriteTrackViewModel.selectedHour == favoriteTrackViewModel.defaultHour) {
            binding.description.visibility = View.INVISIBLE
        } else {
            binding.description.visibility = View.VISIBLE
        }
    }

    /**
     * Observe completion of the itinerary update.
     */
    private fun observeCompletion() {
        // An emission means the loadDetail request finished; its payload is not used.
        favoriteTrackViewModel.rideLiveData.observe(viewLifecycleOwner) { _ ->
            val map = JSONObject()
            map.put("come_from", arguments?.getString("come_from"))
            map.put("direction", favoriteTrackViewModel.currentDirection)
            analyticsManager.trackActionEvent("update_regular_ride_itinerary_completed", map)

            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The flag keeps the map configuration to a single run.
        if (!mapInitialized) {
            configureMap(googleMap)
        }
    }

    private fun configureMap(googleMap: GoogleMap) {
        // The map callback can arrive after the fragment is detached, and requireContext would
        // then throw.
        if (!isAdded) return
        MapOverlays.setupGoogleMap(requireContext(), googleMap, markerClickListener = this)
        mapInitialized = true
        // Covers tracks that arrived before the map was ready, which the observer skipped.
        if (favoriteTrackViewModel.tracks.value != null) {
            showTracks()
        }
    }

    override fun onLocationReceived(location: Location) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude),
                11.0f
            )
        )
    }

    override fun getLocationPermissionRequest(): AppVisibility = AppVisibility.None

    @SuppressLint("ResourceType")
    private fun drawItinerary() {
        if (!isAdded) return
        val googleMap = this.googleMap ?: return
        // Removes the previous markers and polylines so a redraw after a new selection does not
        // stack on the old ones.
        googleMap.clear()

        // Handed to every MapOverlays call below and built afterwards to fit the camera.
        val boundsBuilder = LatLngBounds.Builder()

        val ride = favoriteTrackViewModel.ride
        if (ride != null) {
            val isDepartureDirection = TripQuery.KEY_DEPART == favoriteTrackViewModel.currentDirection
            // Start and end marker types swap with the direction: a departure draws the origin
            // with 0 and the destination with 3, and an arrival reverses them.
            val startMarkerType  = if (isDepartureDirection) 0 else 3
            val endMarkerType  = if (isDepartureDirection) 3 else 0

            ride.originPoi?.let {
                googleMap.addMarker(
                    MapOverlays.createMarker(
                        activity,
                        boundsBuilder,
                        it.position,
                        startMarkerType,
                        true,
                        null,
                        null,
                        null
                    )
                )
            }

            ride.destinationPoi?.let {
                googleMap.addMarker(
                    MapOverlays.createMarker(
                        activity,
                        boundsBuilder,
                        it.position,
                        endMarkerType,
                        true,
                        null,
                        null,
                        null
                    )
                )
            }
        }

        favoriteTrackViewModel.tracks.value?.forEach { track ->
            val color: String
            val width: Float
            // With the default option selected, every track is drawn in the route colour at width
            // 1. Otherwise the selected track gets width 2 and the rest use the waiting colour at
            // width 1. For example, with tracks A, B and C and selectedHour equal to B's
            // directionHashCode, only B is thick.
            if (favoriteTrackViewModel.selectedHour == favoriteTrackViewModel.defaultHour) {
                color = resources.getString(R.color.route_departure_to_arrival_color)
                width = 1.0f
            } else if (track.directionHashCode == favoriteTrackViewModel.selectedHour) {
                color = resources.getString(R.color.route_departure_to_arrival_color)
                width = 2.0f
            } else {
                color = resources.getString(R.color.route_waiting_color)
                width = 1.0f
            }

            googleMap.addPolyline(
                MapOverlays.createPolylineOptions(
                    activity,
                    boundsBuilder,
                    color,
                    track.date,
                    MatchStepBean.TravelMode.transit,
                    null
                ).width(width)
            )
        }

        // Posted so the camera move runs after layout, when the container width has been measured.
        binding.container.post {
            try {
                if (isAdded) {
                    // LatLngBounds.Builder.build throws IllegalStateException when no point was
                    // included, for example with no ride and no tracks. The catch below logs that
                    // case instead of crashing.
                    val bounds = boundsBuilder.build()
                    val width = binding.container.width
                    // Height 200 and padding 24 are in dp and are converted to pixels by dpToPx.
                    val height = 200
                    val padding = 24
                    val cu: CameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        width,
                        PaymentValidator.dpToPx(requireContext(), height), PaymentValidator.dpToPx(requireContext(), padding)
                    )
                    googleMap.moveCamera(cu)
                }
            } catch (t: IllegalStateException) {
                Logger.logError("Tamed", "drawItinerary", t)
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun populateRadioButtons() {
        if (!isAdded) return

        // The listener is detached while the group is rebuilt, so the check() calls below do not
        // reach onCheckedChanged and overwrite selectedHour.
        binding.optionGroup.removeAllViews()
        binding.optionGroup.setOnCheckedChangeListener(null)

        var radioButton: AppCompatRadioButton
        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )

        // Add the default option
        radioButton = AppCompatRadioButton(requireContext())
        radioButton.layoutParams = layoutParams
        // Button ids are defaultHour for the default option and directionHashCode for each track,
        // so checkedRadioButtonId maps straight to selectedHour. These ids must differ from one
        // another for the selection to be unambiguous.
        radioButton.id = favoriteTrackViewModel.defaultHour
        radioButton.text = getString(R.string.txt_share_all_hours)
        radioButton.setTextAppearance(R.style.AppStyle_Widget_RadioButton)
        binding.optionGroup.addView(radioButton)
        // The default option is checked first. Any track with roundTrip set then overrides it, and
        // if several tracks have it set, the last one wins.
        binding.optionGroup.check(favoriteTrackViewModel.defaultHour)

        // Add radio buttons for each track
        favoriteTrackViewModel.tracks.value?.forEach { track ->
            radioButton = AppCompatRadioButton(requireContext())
            radioButton.layoutParams = layoutParams
            radioButton.id = track.directionHashCode
            radioButton.text = track.direction
            radioButton.setTextAppearance(R.style.AppStyle_Widget_RadioButton)
            binding.optionGroup.addView(radioButton)

            val log = Logger
            log.logVerbose(
                "Tamed", "FavoriteTrack radioButtonId = ${radioButton.id} : trackId = ${track.directionHashCode}  trackLabel = ${track.direction} isSelected = ${track.roundTrip}"
            )

            // Check the currently selected track
            if (track.roundTrip) {
                binding.optionGroup.check(track.directionHashCode)
            }
        }

        // Reattached only after the group reflects the current tracks.
        binding.optionGroup.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Stored in the view model, where showTracks and drawItinerary read it.
        favoriteTrackViewModel.selectedHour = checkedId
        if (checkedId == favoriteTrackViewModel.defaultHour) {
            binding.description.visibility = View.INVISIBLE
        } else {
            binding.description.visibility = View.VISIBLE
        }
        drawItinerary()
    }

    override fun onClick(view: View) {
        if (view.id == binding.confirmButton.id) {
            // The checked id is either defaultHour or a track's directionHashCode. The outcome
            // arrives through rideLiveData in observeCompletion.
            favoriteTrackViewModel.loadDetail(binding.optionGroup.checkedRadioButtonId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view's lifecycle is forwarded by hand, and this must happen before the binding
        // is cleared.
        binding.map.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses ?. because the view may already be destroyed when this arrives.
        _binding?.map?.onLowMemory()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map's default marker behaviour (info window,
        // camera centering) does not run.
        return true
    }

    companion object FragmentFactory {
        /**
         * The arguments are read back in onViewCreated and observeCompletion. comeFrom may be null
         * and is then sent as null in the analytics event.
         */
        fun newInstance(direction: String, comeFrom: String?): FavoriteTrackFragment {
            return FavoriteTrackFragment().apply {
                arguments = Bundle().apply {
                    putString(TripQuery.KEY_DIRECTION, direction)
                    putString("come_from", comeFrom)
                }
            }
        }
    }
}
