/*
 * Lets the user pick one spot of a partner company on a Google map and hands it back to the
 * calling activity as the result. onViewCreated sets up the map view, the two bottom sheets and
 * the view model, then asks the view model for the company's spots. Once onMapReady reaches
 * setupMap, observeSpots draws each spot as a hidden marker or a grey polygon and adds a list row
 * whose tag is that overlay. Taps on a marker, a polygon or a row all go through selectSpot, which
 * stores the spot, swaps the sheets and highlights the overlay. The validate button puts the
 * company and the chosen spot into the result and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.ui.base.AppVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.CoordinatorLayoutBinding
import app.ui.binding.SpotLabelBinding
import fr.belsavel.belsavel.R
import app.model.SpotBean
import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment
import app.model3.PartnerBean
import org.json.JSONException
import org.json.JSONObject
import app.util.PaymentValidator
import app.util.Logger
import app.util.MapOverlays

@AndroidEntryPoint
class SelectSpotFragment : Hilt_SelectSpotFragment(), View.OnClickListener,
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnPolygonClickListener {

    /**
     * Only set between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so view access from late callbacks must be guarded.
     */
    private var _binding: CoordinatorLayoutBinding? = null

    /**
     * The list sheet and the selected-spot sheet take turns: isHideable is switched with the state
     * so the shown sheet cannot be swiped away and the other can stay hidden.
     */
    private lateinit var spotsListBehavior: BottomSheetBehavior<NestedScrollView>

    private lateinit var spotSelectedBehavior: BottomSheetBehavior<RelativeLayout>

    /**
     * Null until onMapReady; every use goes through ?., so camera moves or overlays requested
     * before then are silently dropped.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Set once by setupMap and never reset, so a later onMapReady only replaces the stored map and
     * does not register the spots observer again.
     */
    private var mapInitialized = false

    /**
     * Remembered so its fill can be set back to grey when another spot is chosen or the selection
     * is cleared.
     */
    private var selectedPolygon: Polygon? = null

    /**
     * Remembered so its icon and invisibility can be restored when the selection changes.
     */
    private var selectedMarker: Marker? = null

    private val binding get() = _binding!!

    private lateinit var selectSpotsViewModel: SelectSpotsViewModel

    /**
     * Restores the previous highlight first, then applies the new one, so only the latest spot
     * looks selected; a marker spot needs a non-null location (!!) and a polygon spot a non-empty
     * area (index 0), or this throws.
     */
    private fun selectSpot(spotBean: SpotBean, clickedMarker: Marker?, clickedPolygon: Polygon?) {
        //update selected spot in model
        selectSpotsViewModel.setSelectedSpot(spotBean)

        //update spot name in bottom sheet
        binding.spotSelected.spotName.text = spotBean.name

        //unset old marker selected if any
        selectedMarker?.setIcon(
            MapOverlays.createBitmapDescriptor(
                context,
                R.drawable.ic_marker
            )
        )
        // Markers are drawn invisible in observeSpots and only the selected one is shown, so
        // deselecting also hides it again.
        selectedMarker?.alpha = 0f
        selectedMarker = null
        selectedPolygon?.fillColor = Color.parseColor("#aa777777")

        //show selected spot bottom sheet
        spotsListBehavior.isHideable = true
        // Hiding the list requires isHideable true first; the selected sheet is made non-hideable
        // so it stays collapsed in view.
        spotsListBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        spotSelectedBehavior.isHideable = false
        spotSelectedBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        //move map
        if (clickedMarker != null) {
            // moveCamera keeps the current zoom and only recentres on the marker, without
            // animation.
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLng(spotBean.location!!)
            )
            //change new selected marker ui
            clickedMarker.setIcon(
                MapOverlays.createBitmapDescriptor(
                    context,
                    R.drawable.ic_marker_selected
                )
            )
            //show new selected marker
            clickedMarker.alpha = 1f
            //save the new spot marker
            selectedMarker = clickedMarker
        }
        if (clickedPolygon != null) {
            // An area is centred on its first vertex, not its middle, at a fixed zoom of 13.
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    spotBean.area[0],
                    13f
                )
            )
            clickedPolygon.fillColor = Color.parseColor("#aaff604f")
            selectedPolygon = clickedPolygon
        }
    }

    companion object {
        /**
         * The "extra_company" key must match the reads in onViewCreated and in the validate branch
         * of onClick.
         */
        fun newInstance(
            partner: PartnerBean
        ): SelectSpotFragment {
            val fragment = SelectSpotFragment()
            val args = Bundle()
            args.putParcelable("extra_company", partner)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.None
    }

    override fun onLocationReceived(location: Location) {
        // Zooms to the device position at level 11; does nothing if the map is not ready yet.
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    location.latitude,
                    location.longitude
                ),
                11f
            )
        )
    }

    override fun onClick(v: View?) {
        // The close, map type and validate buttons are matched by id; any other view is a spot row
        // built in observeSpots.
        when (v?.id) {
            binding.spotSelected.closeButton.id -> {
                clearSelection()
            }
            binding.mapLayout.mapTypeButton.id -> {
                // The icon shows the type the next tap will switch to: the map icon while
                // satellite is on, the satellite icon otherwise.
                if (googleMap?.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                    googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    binding.mapLayout.mapTypeButton.setImageResource(R.drawable.ic_map)
                } else {
                    googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                    binding.mapLayout.mapTypeButton.setImageResource(R.drawable.ic_map_satellite)
                }
            }
            binding.spotSelected.validateButton.id -> {
                // A JSONException is only logged, so a failed analytics payload never blocks
                // returning the spot.
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("spot_name", selectSpotsViewModel.selectedSpot?.name)
                    analyticsManager.trackActionEvent(
                        "company_spot_selected",
                        eventProperties
                    )
                } catch (ignored: JSONException) {
                    Logger.logDebug("Tamed", "generate event properties")
                }

                // Despite its name this is a Bundle of extras; the company is copied from the
                // arguments only when arguments exist.
                val intent = Bundle()
                arguments?.let {
                    intent.putParcelable(
                        "extra_company",
                        BundleCompat.getParcelable(
                            it,
                            "extra_company",
                            PartnerBean::class.java
                        )
                    )
                }

                intent.putParcelable(
                    SpotBean.EXTRA_SPOT_KEY,
                    selectSpotsViewModel.selectedSpot
                )

                val data = Intent()
                data.putExtras(intent)
                // setResult must come before finish so the caller receives RESULT_OK with the
                // company and spot extras.
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            }
            else -> {
                // A row's tag is its Marker or Polygon, whose own tag is the SpotBean, so a row
                // tap selects exactly like a tap on the map; rows with no tag fall through and do
                // nothing.
                val tag = v?.tag
                when (tag) {
                    is Marker -> selectSpot(
                        tag.tag as SpotBean,
                        clickedMarker = tag,
                        clickedPolygon = null
                    )
                    is Polygon -> selectSpot(
                        tag.tag as SpotBean,
                        clickedMarker = null,
                        clickedPolygon = tag
                    )
                }
            }
        }
    }

    /**
     * Undoes selectSpot: clears the stored spot, resets the highlight and brings the list sheet
     * back while hiding the selected sheet.
     */
    private fun clearSelection() {
        selectSpotsViewModel.setSelectedSpot(null)
        selectedMarker?.setIcon(
            MapOverlays.createBitmapDescriptor(
                context,
                R.drawable.ic_marker
            )
        )
        //hide selected marker
        selectedMarker?.alpha = 0f

        selectedPolygon?.fillColor = Color.parseColor("#aa777777")
        spotsListBehavior.isHideable = false
        spotsListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        spotSelectedBehavior.isHideable = true
        spotSelectedBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CoordinatorLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // MapView needs its lifecycle forwarded by hand; onDestroy must run while the binding
        // still exists, before it is dropped.
        binding.mapLayout.mapView.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Safe calls because this can arrive while no view exists.
        _binding?.mapLayout?.mapView?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is passed as the OnMapReadyCallback argument, which is how onMapReady and
        // then setupMap are reached.
        MapOverlays.setupMapView(this, savedInstanceState, binding.mapLayout.mapView, this)

        binding.spotSelected.closeButton.setOnClickListener(this)
        binding.mapLayout.mapTypeButton.setOnClickListener(this)
        binding.spotSelected.validateButton.setOnClickListener(this)
        // Initial layout: list sheet collapsed and visible, selected-spot sheet hidden.
        spotsListBehavior = BottomSheetBehavior.from(binding.spotsList.spotsSheet)
        spotsListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        spotSelectedBehavior = BottomSheetBehavior.from(binding.spotSelected.spotSheet)
        spotSelectedBehavior.isHideable = true
        spotSelectedBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        arguments?.let {
            val company = BundleCompat.getParcelable(
                it,
                "extra_company",
                PartnerBean::class.java
            )

            // The view model is created only inside this arguments block, before observeViewModel
            // and loadSpots use it.
            baseViewModel = ViewModelProvider(this)[SelectSpotsViewModel::class.java]
            selectSpotsViewModel = baseViewModel as SelectSpotsViewModel

            // The spots are observed once the map is set up (setupMap): each row keeps the marker
            // or area drawn for it, which a load finishing first would leave out.
            observeViewModel()

            //start loading data
            if (company != null) {
                // Without a company parcelable no spots are requested, and the map and list stay
                // empty.
                selectSpotsViewModel.loadSpots(company.id)
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        selectSpot(
            clickedMarker = marker,
            spotBean = marker.tag as SpotBean,
            clickedPolygon = null
        )
        // Returning true consumes the tap, so the map does not run its default marker behaviour on
        // top of selectSpot.
        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (mapInitialized.not()) {
            setupMap(googleMap)
        }
    }

    private fun setupMap(map: GoogleMap) {
        // The map callback can arrive after the fragment is detached; requireContext would throw
        // then, so setup is skipped.
        if (isAdded) {
            MapOverlays.setupGoogleMap(
                requireContext(),
                map,
                true,
                true,
                this,
                this,
                this
            )
            mapInitialized = true
            observeSpots()
        }
    }

    private fun observeSpots() {
        // Tied to viewLifecycleOwner so the observer stops at onDestroyView, when the binding is
        // cleared.
        selectSpotsViewModel.spots.observe(viewLifecycleOwner) { spots ->
            if (spots != null) {
                //remove old spots views
                binding.spotsList.spotsContainer.removeAllViews()
                val boundsBuilder = LatLngBounds.Builder()
                // Each emission rebuilds all rows and overlays from scratch; clear removes every
                // marker and polygon already on the map.
                googleMap?.clear()
                //load found spots
                for (spot in spots) {
                    //add spot name to our spots list
                    val label = SpotLabelBinding.inflate(layoutInflater)
                    label.labelView.text = spot.name
                    label.root.setOnClickListener(this)

                    // Spots of any other kind get a row with no tag, which onClick ignores.
                    if (spot.kind == SpotBean.SpotKind.point) {
                        val newMarker = googleMap?.addMarker(
                            MapOverlays.createMarker(
                                activity,
                                boundsBuilder,
                                spot.location,
                                7,
                                true,
                                null,
                                null,
                                null
                            )
                        )
                        // New markers start invisible and carry their SpotBean as tag for
                        // onMarkerClick and row clicks.
                        newMarker?.alpha = 0f
                        newMarker?.tag = spot

                        //keep a link to marker on his row
                        label.root.tag = newMarker
                    } else if (spot.kind == SpotBean.SpotKind.area) {
                        //first draw spot area into map
                        val options = PolygonOptions()
                            .add(*spot.area.toTypedArray())
                            .fillColor(Color.parseColor("#aa777777"))
                            .strokeColor(Color.parseColor("#ffffff"))
                            .strokeWidth(5f)

                        val polygon = googleMap?.addPolygon(options)
                        // Polygons are not clickable by default in the Maps SDK; without this
                        // onPolygonClick would never fire.
                        polygon?.isClickable = true
                        polygon?.tag = spot

                        //bind row to area for clicking
                        label.root.tag = polygon
                    }
                    //finally add the row to bound sheet
                    binding.spotsList.spotsContainer.addView(label.root)
                }
                // Posted so the container has been laid out and its width is measured before the
                // camera bounds are computed.
                binding.mapLayout.mapContainer.post {
                    try {
                        if (isAdded) {
                            // Polygon vertices are never added to boundsBuilder here, so if no
                            // point was included build throws IllegalStateException, which the
                            // catch below only logs and the camera stays put.
                            val bounds = boundsBuilder.build()
                            val mapWidth = binding.mapLayout.mapContainer.width

                            // Arguments are bounds, width, height and padding: full container
                            // width, 200dp tall with 24dp padding; at density 3 that is 600px tall
                            // with 72px padding.
                            val cameraUpdate =
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    mapWidth,
                                    PaymentValidator.dpToPx(requireContext(), 200),
                                    PaymentValidator.dpToPx(requireContext(), 24)
                                )
                            googleMap?.animateCamera(cameraUpdate)
                        }
                    } catch (ex: IllegalStateException) {
                        Logger.logError("Tamed", "drawItinerary", ex)
                    }
                }
            }
        }
    }

    override fun onPolygonClick(polygon: Polygon) {
        // Same selection path as a polygon row tap, but the polygon comes straight from the map.
        selectSpot(
            spotBean = polygon.tag as SpotBean,
            clickedPolygon = polygon,
            clickedMarker = null
        )
    }

    /**
     * Any tap on empty map clears the selection; marker taps are consumed in onMarkerClick and do
     * not reach this.
     */
    override fun onMapClick(location: LatLng) {
        clearSelection()
    }
}
