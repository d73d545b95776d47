/*
 * Hosts a map and two address fields so the user can pick the origin and destination of a regular
 * ride; subclasses supply the two address types and the view model. Tapping a field opens
 * AddressAutocompleteActivity, and the picked point of interest comes back through one of two
 * result launchers into the shared view model. Subclasses must set
 * baseRegularRideAddressesViewModel and call observeOriginPoi and observeDestinationPoi from
 * onViewCreated. Each update then fills the field's text, redraws the markers and route, and calls
 * the subclass hook. The map is set up once, and redraws do nothing until onMapReady has stored
 * it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.textfield.TextInputEditText
import app.ui.base.AppVisibility
import app.ui.binding.MapFormScreenBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import app.model.AddressBean
import app.poi.PoiBean
import app.poi.PoiUserBean
import app.ui.ride.PoiSelectionViewModel as BaseRegularRideAddressesViewModel
import app.util.DatePickerTrigger
import app.util.Logger
import app.util.MapOverlays

/**
 * Allows to select the origin and destination of a regular ride if exists
 */
abstract class BaseRegularRideAddressesFragment : BaseLocationPermissionsFragment(), DatePickerTrigger.FieldClickListener,
    View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Assigned in onCreate; launched by onFieldClick for the origin field.
     */
    private lateinit var selectOriginActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectDestinationActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: MapFormScreenBinding? = null
    private var googleMap: GoogleMap? = null
    /**
     * Set only by a successful initMap, so MapOverlays.setupGoogleMap runs once even if onMapReady
     * is called again.
     */
    private var mapInitialized = false

    /**
     * Must be assigned by the subclass before any observe call or field click, since every one of
     * those paths reads it.
     */
    lateinit var baseRegularRideAddressesViewModel: BaseRegularRideAddressesViewModel

    abstract fun getDestinationType() : AddressBean.AddressType
    abstract fun getOriginType() : AddressBean.AddressType

    /**
     * The result is read only when the returned Intent is non-null; the "extra_poi" parcelable,
     * which may itself be null, is passed as-is to setOriginPoi.
     */
    private fun registerOriginResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.let { intent ->
                val place = IntentCompat.getParcelableExtra(intent, "extra_poi", PoiBean::class.java)
                baseRegularRideAddressesViewModel.setOriginPoi(place)
            }
        }
    }

    /**
     * Same as the origin launcher, but it hands the returned place to setDestinationPoi.
     */
    private fun registerDestinationResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.let { intent ->
                val place = IntentCompat.getParcelableExtra(intent, "extra_poi", PoiBean::class.java)
                baseRegularRideAddressesViewModel.setDestinationPoi(place)
            }
        }
    }

    /**
     * Hook that runs at most once per edition, as guarded by the view model's edition flag in
     * onFieldClick.
     */
    open fun onAddressSearchStarted() {}

    /**
     * nameField holds the origin and emailField the destination; any other field is ignored.
     */
    override fun onFieldClick(editText: TextInputEditText) {
        if (editText == getBinding().nameField.editText) {
            // The flag lives in the view model, so the hook fires only on the first search of an
            // edition, not on later taps.
            if (!baseRegularRideAddressesViewModel.isEditionStarted()) {
                onAddressSearchStarted()
                baseRegularRideAddressesViewModel.setEditionStarted(true)
            }
            val intent = Intent(activity, AddressAutocompleteActivity::class.java)
            // The cast needs AddressType to implement Parcelable; otherwise it throws
            // ClassCastException.
            intent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, getOriginType() as Parcelable)
            selectOriginActivityLauncher.launch(intent)
        } else if (editText == getBinding().emailField.editText) {
            if (!baseRegularRideAddressesViewModel.isEditionStarted()) {
                onAddressSearchStarted()
                baseRegularRideAddressesViewModel.setEditionStarted(true)
            }
            val intent = Intent(activity, AddressAutocompleteActivity::class.java)
            intent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, getDestinationType() as Parcelable)
            selectDestinationActivityLauncher.launch(intent)
        }
    }

    /**
     * Launchers must be registered before the fragment reaches STARTED, which is why it is done
     * here rather than on click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectOriginActivityLauncher = registerOriginResultLauncher()
        selectDestinationActivityLauncher = registerDestinationResultLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MapFormScreenBinding.inflate(
            inflater, container,
            false
        )
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed with the view, and binding is cleared afterwards so later calls
        // cannot reach a dead view.
        binding!!.map.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.map?.onLowMemory()
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.Foreground
    }

    /**
     * Ignored if the map is not ready yet; otherwise it centres on the user's location at zoom 11.
     */
    override fun onLocationReceived(location: Location) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 11.0f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment as the map's ready callback, which leads to onMapReady.
        MapOverlays.setupMapView(this, savedInstanceState, binding!!.map, this)
        // This fragment is the FieldClickListener for both fields, so taps end up in onFieldClick.
        DatePickerTrigger.attach(activity, binding!!.nameField.editText, this)
        DatePickerTrigger.attach(activity, binding!!.emailField.editText, this)

        // Identity comparison works because enum constants are singletons; a HOME origin gets the
        // blue circle and the home title, any other type gets the green circle.
        if (getOriginType() === AddressBean.AddressType.HOME) {
            binding!!.image.setImageResource(R.drawable.shape_circle_blue)
            binding!!.nameField.setTitle(getString(R.string.address_place_plus_home))
        } else {
            binding!!.image.setImageResource(R.drawable.shape_circle_green)
            binding!!.nameField.setTitle(getString(R.string.address_place_plus))
        }
        // A WORK destination gets the red circle and the work title; any other type gets orange
        // and the generic destination title.
        if (getDestinationType() === AddressBean.AddressType.WORK) {
            binding!!.avatar.setImageResource(R.drawable.shape_circle_red)
            binding!!.emailField.setTitle(getString(R.string.address_place_plus_work))
        } else {
            binding!!.avatar.setImageResource(R.drawable.shape_circle_orange)
            binding!!.emailField.setTitle(getString(R.string.address_place_plus_destination))
        }
    }

    /**
     * Returning true consumes the click, so the map skips its default marker behaviour such as the
     * info window and camera move.
     */
    override fun onMarkerClick(marker: Marker): Boolean = true

    /**
     * The map is stored on every call, but setup runs only until it has succeeded once.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (!mapInitialized) {
            initMap(googleMap)
        }
    }

    private fun initMap(googleMap: GoogleMap) {
        // Verify that the fragment is well attached to prevent exceptions when using requireContext().
        if (!isAdded) return

        MapOverlays.setupGoogleMap(requireContext(), googleMap, markerClickListener = this)
        mapInitialized = true
    }

    open fun onOriginPoiSelected(poiBean: PoiBean) {}

    protected fun observeOriginPoi() {
        baseRegularRideAddressesViewModel.getOriginPoiLiveData()
            .observe(viewLifecycleOwner) { poi ->
                if (poi != null) {
                    // A user POI shows its own name; any other POI shows its description.
                    binding!!.nameField.setText(if (poi is PoiUserBean) poi.name else poi.description)
                    // Redraws from both LiveData values, so the marker of the point that did not
                    // change is kept too.
                    drawItinerary()
                    onOriginPoiSelected(poi)
                }
            }
    }

    open fun onDestinationPoiSelected(poiBean: PoiBean) {}

    protected fun observeDestinationPoi() {
        baseRegularRideAddressesViewModel.getDestinationPoiLiveData()
            .observe(viewLifecycleOwner) { poi ->
                if (poi != null) {
                    binding!!.emailField.setText(if (poi is PoiUserBean) poi.name else poi.description)
                    drawItinerary()
                    onDestinationPoiSelected(poi)
                }
            }
    }

    /**
     * Does nothing until onMapReady has stored the map. It clears every overlay, then rebuilds
     * markers from the current LiveData values, so it can be called repeatedly.
     */
    protected fun drawItinerary() {
        val map = googleMap ?: return
        val boundsBuilder : LatLngBounds.Builder = LatLngBounds.Builder()
        map.clear()
        val originPoi = baseRegularRideAddressesViewModel.getOriginPoiLiveData().value
        val originPoint = originPoi?.position
        val destinationPoi = baseRegularRideAddressesViewModel.getDestinationPoiLiveData().value
        val destinationPoint = destinationPoi?.position

        if (originPoint != null) {
            val icon = if (getOriginType() === AddressBean.AddressType.HOME) 4 else 0
            // The boundsBuilder is handed to createMarker, and the bounds are built later only
            // when both points exist.
            map.addMarker(MapOverlays.createMarker(activity, boundsBuilder, originPoint, icon, true, null, null, null))
        }

        if (destinationPoint != null) {
            val icon = if (getDestinationType() === AddressBean.AddressType.WORK) 5 else 3
            map.addMarker(MapOverlays.createMarker(activity, boundsBuilder, destinationPoint, icon, true, null, null, null))
        }

        // A route line needs both ends; with only one point, only its marker is drawn.
        if (originPoint != null && destinationPoint != null) {
            MapOverlays.drawRouteLine(activity, map, originPoint, destinationPoint)
        }

        // Errors while building bounds or moving the camera are logged instead of crashing;
        // moveCamera with LatLngBounds throws IllegalStateException if the map has not been laid
        // out.
        try {
            if (isAdded) {
                if (originPoint != null && destinationPoint != null) {
                    val bounds = boundsBuilder.build()
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0)
                    map.moveCamera(cameraUpdate)
                } else {
                    // Example: only the origin is set, so the camera centres on it at zoom 11;
                    // with neither point set, the camera stays where it is.
                    val mainPoint = originPoint ?: destinationPoint
                    if (mainPoint != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mainPoint, 11.0f))
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Logger.logError("Tamed", "drawItinerary", e)
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding(): MapFormScreenBinding {
        return binding!!
    }
}
