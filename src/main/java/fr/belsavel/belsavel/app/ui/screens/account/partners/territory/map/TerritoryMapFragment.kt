/*
 * Shows a partner's territory on a Google Map: the partner's boundaries as a tinted GeoJSON layer
 * that the camera fits to, and each territory place as a marker with one type selector per kind
 * present. onViewCreated builds the view model from the partner id in the arguments and starts the
 * load. The observers that draw are registered only in onMapReady, once googleMap is set. A marker
 * tap finds its territory by title and stores it in selectedTerritory, which the details and route
 * buttons then open dialogs for.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map

import app.model.AddressBean
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.Geometry
import com.google.maps.android.data.geojson.GeoJsonGeometryCollection
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonMultiPolygon
import com.google.maps.android.data.geojson.GeoJsonPolygon
import app.ui.binding.MapMarkerBinding
import dialogs.StreetViewDialogFragment
import app.directions.DirectionsAppPickerDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.LocationTypeSelectorView
import fr.belsavel.belsavel.app.ui.views.MapMarkerInfoView
import javax.inject.Inject
import app.model2.MatchBean
import app.model3.PartnerCarpoolPlace
import app.model3.PlaceKind
import app.data.models.UserPartnerBean
import app.util.PaymentValidator
import app.util.Logger
import app.util.MapOverlays

class TerritoryMapFragment : Hilt_TerritoryMapFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener, MapMarkerInfoView.MarkerClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window.
     */
    private var binding: MapMarkerBinding? = null
    /**
     * Assigned only in onMapReady, so only code that runs after it may read this.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Set by a tap on a known marker and read by onDetailsClick and onRouteClick; null until then.
     */
    private var selectedTerritory: PartnerCarpoolPlace? = null
    private var clusterManager: MarkerManager? = null
    /**
     * Territory markers go into this collection so that clear() removes them and nothing else.
     */
    private var clusterRenderer: MarkerManager.Collection? = null
    /**
     * Selector views added to infoLayout, tracked so the next territories value removes them
     * before adding new ones rather than stacking duplicates.
     */
    private val typeSelectors = mutableListOf<View>()
    private lateinit var territoryMapViewModel : TerritoryMapViewModel

    @Inject
    lateinit var territoryMapViewModelFactory: TerritoryMapViewModel.TerritoryMapFactory

    private fun requireBinding(): MapMarkerBinding {
        return binding!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapMarkerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is nulled, since requireBinding fails afterwards.
        requireBinding().mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MapOverlays.setupMapView(this, savedInstanceState, requireBinding().mapView, this)
        requireBinding().mapMarkerInfo.setOnClickMapMarkerClickListener(this)

        val userPartnerId = arguments?.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)
        val factory = TerritoryMapViewModel.provideFactory(territoryMapViewModelFactory, userPartnerId)
        baseViewModel = ViewModelProvider(this, factory).get(TerritoryMapViewModel::class.java)
        territoryMapViewModel = baseViewModel as TerritoryMapViewModel
        // Observers are registered before loadPartnerData starts the load. The two that draw on the
        // map are registered in onMapReady, as a load can finish first; live data then hands them
        // its last value.
        observeViewModel()
        subscribeSelection()
        territoryMapViewModel.loadPartnerData()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Logger.logVerbose("Tamed", "TerritoryMapFragment.onMapReady()")
        // The map callback can arrive after the fragment is detached; returning here leaves
        // googleMap unset and the drawing observers unregistered.
        if (!isAdded) {
            return
        }
        this.googleMap = googleMap
        val manager = MarkerManager(this.googleMap)
        clusterManager = manager
        // If no collection is created, clusterRenderer stays null and markers fall back to
        // googleMap.addMarker.
        clusterRenderer = manager.newCollection()?.apply {
            setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        }
        MapOverlays.setupGoogleMap(requireContext(), googleMap, true,
                markerClickListener = this, mapClickListener = this)
        subscribePartnerBoundaries()
        subscribeTerritories()
    }

    private fun subscribePartnerBoundaries() {
        territoryMapViewModel.partnerBoundaries().observe(viewLifecycleOwner) { boundaries ->
            val city = boundaries?.let {
                // The layer shares clusterManager with the territory markers, and each boundaries
                // value creates and adds a new layer.
                GeoJsonLayer(googleMap, it, clusterManager, null, null, null).apply { addLayerToMap() }
            }
            if (city != null) {
                // The outline colour comes from the current selection's partner iconColor, read at
                // the moment the boundaries arrive.
                val accentColor = Color.parseColor(territoryMapViewModel.selection().value?.partner?.iconColor)
                city.defaultPolygonStyle.apply {
                    // Alpha 64 of 255 gives a fill at about a quarter opacity, so a red accent
                    // 0xFFFF0000 fills with 0x40FF0000 while the stroke keeps full colour.
                    fillColor = ColorUtils.setAlphaComponent(accentColor, 64)
                    strokeColor = accentColor
                    isClickable = false
                }
                val bounds = LatLngBounds.builder().apply {
                    city.features.forEach { feature ->
                        if (feature.hasGeometry()) {
                            includeGeometryInBounds(this, feature.geometry!!)
                        }
                    }
                }.build()
                // Posted so the camera moves after layout, when mapView reports its real width and
                // height to newLatLngBounds.
                requireBinding().container.post { moveCameraToBounds(bounds) }
            }
        }
    }

    private fun moveCameraToBounds(bounds: LatLngBounds) {
        try {
            if (isAdded) {
                val width = requireBinding().mapView.width
                val height = requireBinding().mapView.height
                // Keeps an 8dp margin, converted to pixels, between the boundary and each edge of
                // the map.
                val padding = PaymentValidator.dpToPx(requireContext(), 8)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
            }
        } catch (e: IllegalStateException) {
            Logger.logError("Tamed", "TerritoryMapFragment.subscribePartnerBoundaries() move camera", e)
        }
    }

    // Walks polygons, multi-polygons and geometry collections and adds every coordinate to the bounds
    private fun includeGeometryInBounds(builder: LatLngBounds.Builder, geometry: Geometry<*>) {
        // Other geometry types fall through and add nothing; every ring of a polygon, holes
        // included, is added, which cannot widen the bounds beyond the outer ring.
        when (geometry.geometryType) {
            "GeometryCollection" -> (geometry as GeoJsonGeometryCollection).geometries.forEach { child ->
                includeGeometryInBounds(builder, child!!)
            }
            "Polygon" -> (geometry as GeoJsonPolygon).coordinates.forEach { ring ->
                ring.forEach { builder.include(it) }
            }
            "MultiPolygon" -> (geometry as GeoJsonMultiPolygon).polygons.forEach { polygon ->
                includeGeometryInBounds(builder, polygon!!)
            }
        }
    }

    private fun subscribeTerritories() {
        // Each value rebuilds all markers and selectors from scratch.
        territoryMapViewModel.territories().observe(viewLifecycleOwner) { territories ->
            clusterRenderer?.clear()
            typeSelectors.forEach { requireBinding().infoLayout.removeView(it) }
            typeSelectors.clear()
            territories.forEach { territory ->
                val markerType = if (territory.type == PlaceKind.area) 8 else 9
                // The territory name becomes the marker title, which onMarkerClick uses to find
                // the territory again; two places sharing a name resolve to the first one.
                val markerOptions = MapOverlays.createMarker(
                        activity, null, territory.position, markerType, true, null, territory.name, null)
                val collection = clusterRenderer
                if (collection != null) {
                    collection.addMarker(markerOptions)
                } else {
                    googleMap.addMarker(markerOptions)
                }
            }
            // Adds one selector for each PlaceKind found in the list, in enum order, so kinds with
            // no places get none.
            PlaceKind.entries.forEach { kind ->
                if (territories.find { it.type == kind } != null) {
                    val selector = LocationTypeSelectorView(requireContext())
                    selector.bindLocationType(childFragmentManager, kind)
                    requireBinding().infoLayout.addView(selector)
                    typeSelectors.add(selector)
                }
            }
        }
    }

    private fun subscribeSelection() {
        // Only a non-null value clears the selection and reloads the territories; null values are
        // ignored.
        territoryMapViewModel.selection().observe(viewLifecycleOwner) { partner ->
            partner?.let {
                territoryMapViewModel.clearSelection()
                territoryMapViewModel.reloadTerritories()
            }
        }
    }

    override fun onMapClick(position: LatLng) {
        // A tap on the map away from a marker closes the info panel.
        requireBinding().mapMarkerInfo.hide()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Looks the marker up by title in the latest territories; an unknown marker returns false
        // and leaves the tap to the map's default handling.
        val territory = territoryMapViewModel.territories().value?.firstOrNull { it.name == marker.title }
        return if (territory != null) {
            selectedTerritory = territory
            val iconRes = if (territory.type == PlaceKind.area) {
                R.drawable.marker_mine_region
            } else {
                R.drawable.marker_mine_location
            }
            requireBinding().mapMarkerInfo.show(
                    AddressBean.AddressType.CARPOOL_STOP, territory.name, territory.address, territory.description, iconRes)
            try {
                // Centres the map on the tapped marker; IllegalStateException from the camera is
                // swallowed so the panel still shows.
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
            } catch (e: IllegalStateException) {
                // a failed camera update is ignored
            }
            // Returning true consumes the tap, so the map shows no default info window for it.
            true
        } else {
            false
        }
    }


    /**
     * Does nothing until a territory has been selected by a marker tap.
     */
    override fun onDetailsClick() {
        selectedTerritory?.let {
            StreetViewDialogFragment.newInstance(it.name, it.position
            ).show(childFragmentManager, "dialog")
        }
    }

    override fun onRouteClick() {
        selectedTerritory?.let {
            // The route picker gets the territory's name, address and position, with the passenger
            // role.
            DirectionsAppPickerDialog.newInstance(
                    it.name, it.address, it.position, MatchBean.MatchParticipant.passenger
            ).show(childFragmentManager, "dialog")
        }
    }

    companion object {
        /**
         * The id goes into the arguments, where onViewCreated reads it back, so it stays available
         * when the fragment is recreated.
         */
        fun newInstance(userPartnerId: String?): TerritoryMapFragment {
            val fragment = TerritoryMapFragment()
            val args = Bundle()
            args.putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, userPartnerId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
