/*
 * Lets the user pick an address by panning a map under a fixed pin and confirming, then hands the
 * looked-up place back to the calling activity. The point under the pin is held in centerLatLng.
 * It starts from remote config, is replaced by the device location and follows every camera move.
 * Confirming sends that point to FetchAddressIntentService, whose reply arrives on the main thread
 * through FetchAddressReceiver. The receiver fills poi and the labels, swaps the overlay pin for a
 * real map marker and slides the panels in. The secondary button flies back to that marker and
 * restores the pin, while the primary button finishes the activity with poi and the address type
 * as the result.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressMap

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.model.AddressBean
import app.model.AddressBean.AddressType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.config.RemoteConfigStore
import app.ui.binding.MapLayoutBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.services.FetchAddressIntentService
import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment
import app.ui.base.AppVisibility
import app.poi.PoiSearchResultBean
import app.util.MapOverlays
import app.util.PaymentValidator

class AddressMapFragment : BaseLocationPermissionsFragment(),
    OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    View.OnClickListener {
    
    /**
     * Non-null only between onCreateView and onDestroyView, and getBinding throws outside that
     * span, so callbacks that can outlive the view use _binding?. or check isAdded first.
     */
    private var _binding: MapLayoutBinding? = null
    
    private fun getBinding(): MapLayoutBinding = _binding!!
    /**
     * Created in onCreate so it exists before any confirm click, and bound to the main looper so
     * onReceiveResult runs on the UI thread and may touch views.
     */
    private lateinit var fetchAddressResultReceiver: FetchAddressReceiver
    private lateinit var googleMap: GoogleMap
    /**
     * The point sent for reverse lookup and where the result marker is placed; onCameraMove keeps
     * it equal to the visible center.
     */
    private lateinit var centerLatLng: LatLng
    private lateinit var currentAddressType: AddressType
    /**
     * Drawable pair set per address type in onViewCreated: iconRes for the overlay pin,
     * selectedIconRes for the placed map marker; both stay 0 if the fragment has no arguments.
     */
    private var iconRes: Int = 0
    private var selectedIconRes: Int = 0
    /**
     * Marker added after a successful lookup, which moveToAddress flies back to; googleMap.clear
     * in animateMarkerIn removes it from the map, but this field still holds it.
     */
    private var addressResult: Marker? = null
    /**
     * Last reverse-lookup result, null until one arrives; returnPoiResult sends whatever it holds.
     */
    private var poi: PoiSearchResultBean? = null
    
    /**
     * Center of the visible region's bounds, read from the live projection, so it may only be read
     * once googleMap is set in onMapReady.
     */
    private val mapCenter: LatLng
        get() = googleMap.projection.visibleRegion.latLngBounds.center
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        fetchAddressResultReceiver = FetchAddressReceiver(Handler(Looper.getMainLooper()))
        
        // Set a default map start center from remote config, this will then be updated
        // to the detected device location
        val remoteConfig: RemoteConfigStore = RemoteConfigStore.getInstance(requireContext())
        val lat: Double = remoteConfig.getDouble("default_map_center_lat")
        val lng: Double = remoteConfig.getDouble("default_map_center_lng")
        
        centerLatLng = LatLng(lat, lng)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MapLayoutBinding.inflate(inflater, container, false)
        return getBinding().getRoot()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        
        // Forwarded while the binding still exists, since the next line drops the only reference
        // to the MapView.
        getBinding().mapView.onDestroy()
        _binding = null
    }
    
    override fun onLowMemory() {
        super.onLowMemory()
        
        // Null-aware because low-memory callbacks can arrive while no view exists.
        _binding?.mapView?.onLowMemory()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // newInstance always supplies arguments; without them currentAddressType stays unset and
        // any later read of it throws.
        val args: Bundle? = getArguments()
        if (args != null) {
            currentAddressType = BundleCompat.getParcelable(
                args, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressType::class.java
            ) as AddressType
            
            // closeButton is wired only in this branch; onClick uses it to switch the map type.
            getBinding().closeButton.setOnClickListener(this)
            
            // For example, WORK gives maps_publipostage_depart for the pin and its _selected
            // variant for the placed marker. ORIGIN, DESTINATION and any other type all use the
            // maps_depart pair.
            when (currentAddressType) {
                AddressType.HOME -> {
                    iconRes = R.drawable.maps_destination
                    selectedIconRes = R.drawable.maps_destination_selected
                }
                
                AddressType.WORK -> {
                    iconRes = R.drawable.maps_publipostage_depart
                    selectedIconRes = R.drawable.maps_publipostage_depart_selected
                }
                
                AddressType.ORIGIN -> {
                    iconRes = R.drawable.maps_depart
                    selectedIconRes = R.drawable.maps_depart_selected
                }
                
                AddressType.DESTINATION -> {
                    iconRes = R.drawable.maps_depart
                    selectedIconRes = R.drawable.maps_depart_selected
                }
                
                AddressType.PICKUP -> {
                    iconRes = R.drawable.maps_pickup
                    selectedIconRes = R.drawable.maps_pickup_selected
                }
                
                AddressType.DROPOFF -> {
                    iconRes = R.drawable.maps_dropoff
                    selectedIconRes = R.drawable.maps_dropoff_selected
                }
                
                else -> {
                    iconRes = R.drawable.maps_depart
                    selectedIconRes = R.drawable.maps_depart_selected
                }
            }
        }
        
        getBinding().imageView.setImageResource(iconRes)
        
        // Passes this fragment as the map-ready callback, so googleMap stays uninitialized until
        // onMapReady runs.
        MapOverlays.setupMapView(this, savedInstanceState, getBinding().mapView, this)
        
        val onClickListener: View.OnClickListener = this
        // One handler for all four buttons; onClick tells them apart by view id.
        getBinding().confirmButton.setOnClickListener(onClickListener)
        getBinding().secondaryButton.setOnClickListener(onClickListener)
        getBinding().primaryButton.setOnClickListener(onClickListener)
    }
    
    override fun onCameraMove() {
        // Keeps centerLatLng on the visible center, so a confirm sends whatever point sits under
        // the fixed pin.
        centerLatLng = mapCenter
    }
    
    override fun onClick(view: View?) {
        val viewId: Int? = view?.getId()
        
        // Confirm starts the lookup. A null view or any other id falls through to the branches
        // below, which react only to secondary, primary and close.
        if (viewId == null || viewId != getBinding().confirmButton.id) {
            if (viewId != null && viewId == getBinding().secondaryButton.id) {
                // Returns to the placed marker with the overlay pin restored, then slides the
                // result panels away.
                moveToAddress()
                
                hidePanels()
            } else if (viewId != null && viewId == getBinding().primaryButton.id) {
                returnPoiResult()
            } else if (viewId != null && viewId == getBinding().closeButton.id && this::googleMap.isInitialized) {
                // NORMAL switches to SATELLITE and shows maps_globe; any other type switches to
                // NORMAL and shows maps_satellite.
                if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                    getBinding().closeButton.setImageResource(R.drawable.maps_globe)
                } else {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                    getBinding().closeButton.setImageResource(R.drawable.maps_satellite)
                }
            }
        } else {
            startFetchAddressService()
        }
    }
    
    override fun onMapReady(googleMap: GoogleMap) {
        // The map can report ready after the fragment is detached, and requireContext below would
        // then throw.
        if (!isAdded()) {
            return
        }
        
        this.googleMap = googleMap
        
        MapOverlays.setupGoogleMap(requireContext(), googleMap, true)
        
        // 32 dp on every side, converted to pixels because setPadding takes pixels.
        val pad: Int = PaymentValidator.dpToPx(requireContext(), 32)
        googleMap.setPadding(pad, pad, pad, pad)
        
        googleMap.setOnCameraMoveListener(this)
        
        // Starts at zoom 11 on whichever center is known now: the remote-config default, or the
        // device location if onLocationReceived already ran.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 11f))
    }
    
    private fun startFetchAddressService() {
        // The service gets the receiver and the current center, and replies through
        // FetchAddressReceiver.onReceiveResult.
        val intent = Intent(activity, FetchAddressIntentService::class.java)
            .putExtra(
                FetchAddressIntentService.receiverKey,
                fetchAddressResultReceiver
            )
            .putExtra(
                FetchAddressIntentService.locationDataKey,
                centerLatLng
            )
        // If the fragment is detached, getActivity is null and no lookup is started.
        getActivity()?.startService(intent)
    }
    
    
    /**
     * Undoes liftMarkerAndPlace: shows the overlay pin again, clears every marker from the map,
     * then shrinks the pin from 1.5x back to 1.0x over 300 ms.
     */
    private fun animateMarkerIn() {
        getBinding().imageView.setVisibility(View.VISIBLE)
        
        googleMap.clear()
        
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleX", 1.5f, 1.0f)
        scaleX.setDuration(300)
        
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleY", 1.5f, 1.0f)
        scaleY.setDuration(300)
        
        val scale: AnimatorSet = AnimatorSet()
        scale.play(scaleX).with(scaleY)
        scale.start()
    }
    
    /**
     * Grows the overlay pin from 1.0x to 1.5x over 300 ms, scaled about its bottom edge so the tip
     * stays put; when the animation ends, a real marker replaces the pin.
     */
    private fun liftMarkerAndPlace() {
        // Lift the marker icon, then replace it with a map marker at the center
        getBinding().imageView.setPivotY(getBinding().imageView.getHeight().toFloat())
        
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleX", 1.0f, 1.5f)
        scaleX.setDuration(300)
        
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleY", 1.0f, 1.5f)
        scaleY.setDuration(300)
        
        val scale: AnimatorSet = AnimatorSet()
        scale.play(scaleX).with(scaleY)
        scale.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }
            
            // Anchor (0.5, 1.0) puts the marker's tip on centerLatLng. The overlay pin is hidden
            // 100 ms later, after the marker exists, if the view still does.
            override fun onAnimationEnd(animator: Animator) {
                // centerLatLng is read when the animation ends, so the marker lands on the center
                // at that moment; the field keeps it for moveToAddress.
                addressResult = googleMap.addMarker(
                    MarkerOptions()
                        .position(centerLatLng)
                        .icon(MapOverlays.createBitmapDescriptor(context, selectedIconRes))
                        .anchor(0.5f, 1.0f)
                )
                
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    _binding?.imageView?.setVisibility(
                        View.GONE
                    )
                }, 100)
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        scale.start()
    }
    
    /**
     * Recenters on the placed marker, then restores the pin. With no marker, position is null and
     * neither the camera nor the pin changes.
     */
    private fun moveToAddress() {
        // LatLng equality compares coordinates, so this holds unless the camera already sits
        // exactly on the marker.
        if (addressResult?.position != mapCenter) {
            val position: LatLng? = addressResult?.position
            if (position != null) {
                // Both onFinish and onCancel restore the pin, so an interrupted fly-back still
                // shows it.
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLng(position),
                    object : GoogleMap.CancelableCallback {
                        
                        override fun onFinish() {
                            animateMarkerIn()
                        }
                        
                        override fun onCancel() {
                            animateMarkerIn()
                        }
                    })
            }
        } else {
            animateMarkerIn()
        }
    }
    
    /**
     * Sends poi under extra_poi, null if no lookup has succeeded yet, together with the address
     * type, then closes the activity.
     */
    private fun returnPoiResult() {
        if (!isAdded) {
            return
        }
        
        val result: Intent = Intent()
        result.putExtra("extra_poi", poi)
        // The cast selects the Parcelable overload of putExtra, matching how newInstance stores
        // the type.
        result.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, currentAddressType as Parcelable)
        getActivity()?.setResult(Activity.RESULT_OK, result)
        getActivity()?.finish()
    }
    
    /**
     * The device location replaces the center; the camera follows only if the map is ready,
     * otherwise onMapReady uses centerLatLng.
     */
    override fun onLocationReceived(location: Location) {
        centerLatLng = LatLng(location.getLatitude(), location.getLongitude())
        if (this::googleMap.isInitialized) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 11f))
        }
    }
    
    /**
     * Slides the footer right by the divider width and the content down by the divider height,
     * hiding each view at its end, while the confirm button slides from minus the width back to 0.
     * The content moves at once and the others after 150 ms; showPanels reverses each slide with
     * the delays swapped.
     */
    private fun hidePanels() {
        val buyButtonAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().confirmButton,
            "translationX", -getBinding().divider.getMeasuredWidth().toFloat(), 0.0f
        )
        buyButtonAnim.setStartDelay(150)
        buyButtonAnim.setDuration(300)
        buyButtonAnim.start()
        
        val detailAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().footerLayout,
            "translationX", 0.0f, getBinding().divider.getMeasuredWidth().toFloat()
        )
        detailAnim.setStartDelay(150)
        detailAnim.setDuration(300)
        detailAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }
            
            override fun onAnimationEnd(animator: Animator) {
                getBinding().footerLayout.setVisibility(View.GONE)
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        detailAnim.start()
        
        val carAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().contentLayout,
            "translationY", 0.0f, getBinding().divider.getMeasuredHeight().toFloat()
        )
        carAnim.setDuration(300)
        carAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }
            
            override fun onAnimationEnd(animator: Animator) {
                getBinding().contentLayout.setVisibility(View.GONE)
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        carAnim.start()
    }
    
    /**
     * Makes the footer and content visible as their slides start, brings them back to 0, and moves
     * the confirm button left by the divider width.
     */
    private fun showPanels() {
        val buyButtonAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().confirmButton,
            "translationX", 0.0f, -getBinding().divider.getMeasuredWidth().toFloat()
        )
        buyButtonAnim.setDuration(300)
        buyButtonAnim.start()
        
        val detailAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().footerLayout,
            "translationX", getBinding().divider.getMeasuredWidth().toFloat(), 0.0f
        )
        detailAnim.setDuration(300)
        detailAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                getBinding().footerLayout.setVisibility(View.VISIBLE)
            }
            
            override fun onAnimationEnd(animator: Animator) {
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        detailAnim.start()
        
        val carAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            getBinding().contentLayout,
            "translationY", getBinding().divider.getMeasuredHeight().toFloat(), 0.0f
        )
        carAnim.setStartDelay(150)
        carAnim.setDuration(300)
        carAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                getBinding().contentLayout.setVisibility(View.VISIBLE)
            }
            
            override fun onAnimationEnd(animator: Animator) {
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        carAnim.start()
    }
    
    /**
     * Reports AppVisibility.Foreground as the kind of location permission this screen requests
     * from its base class.
     */
    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.Foreground
    }
    
    /**
     * Inner class so it can write poi and reach the enclosing fragment's binding; any result code
     * other than resultOk, or a null bundle, is ignored.
     */
    inner class FetchAddressReceiver(
        handler: Handler
    ) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == FetchAddressIntentService.resultOk) {
                if (resultData == null) {
                    return
                }
                // A missing address still yields a poi whose fields are null, and whose
                // description is the text "null" because toString on a null value returns that.
                val address: AddressBean? = BundleCompat.getParcelable(
                    resultData,
                    FetchAddressIntentService.resultAddressKey,
                    AddressBean::class.java
                )
                // poi is filled before the isAdded check, so the result is kept even if the view
                // is gone.
                poi = PoiSearchResultBean()
                poi!!.position = address?.position
                poi!!.description = address?.notes.toString()
                poi!!.street = address?.street
                poi!!.postalCode = address?.postalCode
                poi!!.city = address?.city
                poi!!.country = address?.country
                
                if (!isAdded) {
                    return
                }
                getBinding().labelDescriptionView.setText(
                    getString(
                        AddressBean.getLabelResId(
                            currentAddressType
                        )
                    )
                )
                getBinding().labelView.setText(address?.notes)
                
                // The marker drop and the panel slide start together, and both read the current
                // binding.
                liftMarkerAndPlace()
                
                showPanels()
            }
        }
    }
    
    companion object {
        /**
         * Stores the type under EXTRA_ADDRESS_TYPE_KEY, the key onViewCreated reads back.
         */
        fun newInstance(type: AddressType): AddressMapFragment {
            val fragment: AddressMapFragment = AddressMapFragment()
            
            val args: Bundle = Bundle()
            
            args.putParcelable(AddressBean.EXTRA_ADDRESS_TYPE_KEY, type)
            
            fragment.setArguments(args)
            return fragment
        }
    }
}
