/*
 * Shows a cab booking's driver, addresses, vehicle and price on a map, and confirms it on request.
 * onViewCreated builds the view model from the fragment arguments, registers observers and calls
 * publishCab, which fills the labels. The itinerary needs both a configured map and a published
 * bean, so it is drawn from whichever of onMapReady or the cab observer runs second, through the
 * shared googleMap and cameraReady fields. A tap on the action button calls confirmCab. The
 * resulting confirmation emission records an analytics event, opens CabSuccessActivity with the
 * support contact and finishes the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.confirmation

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ImageManager
import app.model.CabBean
import app.model.SupportContact
import app.model2.MatchBean as MatchModels
import app.ui.base.AppVisibility
import app.ui.binding.DetailBinding
import app.util.CurrencyFormatter
import app.util.PaymentValidator
import app.util.Logger
import app.util.MapOverlays
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.cab.success.CabSuccessActivity
import javax.inject.Inject

@AndroidEntryPoint
class CabConfirmationFragment : Hilt_CabConfirmationFragment(),
        View.OnClickListener,
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener {

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var cabConfirmationViewModelFactory: CabConfirmationViewModel.CabConfirmationViewModelFactory

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null accesses below are valid
     * only between those two calls.
     */
    private var binding: DetailBinding? = null
    private lateinit var cabConfirmationViewModel: CabConfirmationViewModel
    /**
     * Stays null until onMapReady, and drawItinerary returns early while it is null.
     */
    private var googleMap: GoogleMap? = null

    // True once the map has been configured and the itinerary can be drawn
    private var cameraReady = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is told to destroy itself while the binding still references it.
        binding!!.mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapView = binding!!.mapView
        // This fragment is passed in as the map setup target, and it implements
        // OnMapReadyCallback, so map readiness arrives in onMapReady.
        MapOverlays.setupMapView(this, savedInstanceState, mapView, this)
        binding!!.actionButton.setOnClickListener(this)

        val arguments = this.arguments
        if (arguments != null) {
            val matchId = arguments.getString("extra_match_id")
            // Relies on newInstance having stored a CabBean under this key.
            val cabBean = BundleCompat.getParcelable(arguments, CabBean.EXTRA_CAB_BEAN_KEY, CabBean::class.java) as CabBean
            val factory: ViewModelProvider.Factory = CabConfirmationViewModel.provideFactory(
                    cabConfirmationViewModelFactory, matchId, cabBean
            )
            // The view model is stored both in the inherited baseViewModel field and as a typed
            // reference.
            baseViewModel = ViewModelProvider(this, factory).get(CabConfirmationViewModel::class.java)
            cabConfirmationViewModel = baseViewModel as CabConfirmationViewModel
            observeViewModel()
            observeCab()
            observeConfirmation()

            // Observers are registered before the bean is published, so the first emission fills
            // the view. Each view creation re-emits the same bean the view model was built with.
            cabConfirmationViewModel.publishCab()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // cameraReady keeps the map configuration from running again on later callbacks.
        if (!cameraReady) {
            setupMap(googleMap)
        }
        // Reading the current LiveData value covers the case where the bean was published before
        // the map became ready.
        val cabBean: CabBean? = cabConfirmationViewModel.cabBeanMediator.value
        if (cabBean != null) {
            drawItinerary(cabBean)
        }
    }

    override fun onLocationReceived(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11f))
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.None
    }

    private fun setupMap(googleMap: GoogleMap) {
        // If the fragment is detached, cameraReady stays false, so a later onMapReady retries the
        // setup.
        if (isAdded) {
            val context = requireContext()
            MapOverlays.setupGoogleMap(context, googleMap, markerClickListener = this)
            cameraReady = true
        }
    }

    override fun onClick(view: View) {
        if (view.id == binding!!.actionButton.id) {
            cabConfirmationViewModel.confirmCab()
        }
    }

    private fun observeCab() {
        cabConfirmationViewModel.cabBeanMediator.observe(getViewLifecycleOwner(), Observer { cabBean: CabBean ->
            binding!!.thirdSubtitle.text = cabBean.driverName
            // For example, street "Main St", postal code "75001" and city "Paris" give "Main
            // St\n75001 Paris".
            binding!!.secondarySubtitle.text =
                    "${cabBean.pickup?.street}\n${cabBean.pickup?.postalCode} ${cabBean.pickup?.city}"
            binding!!.subtitleLabel.text =
                    "${cabBean.destination?.street}\n${cabBean.destination?.postalCode} ${cabBean.destination?.city}"
            imageManager.loadImage(cabBean.vehicleColor, binding!!.fourthIcon)
            // An exact zero uses the free-ride string with only the vehicle type. Any other value
            // is formatted in the bean's currency and passed as the second format argument.
            if (cabBean.distance == 0.0) {
                val format = getString(R.string.cab_confirmation_distance_free)
                binding!!.fifthLabel.text = String.format(format, cabBean.vehicleType)
            } else {
                val distance: String = CurrencyFormatter.formatCurrency(cabBean.currency, cabBean.distance)
                val format = getString(R.string.cab_confirmation_distance)
                binding!!.fifthLabel.text = String.format(format, cabBean.vehicleType, distance)
            }
            // Until the map is configured, drawing is left to onMapReady.
            if (cameraReady) {
                drawItinerary(cabBean)
            }
        })
    }

    private fun observeConfirmation() {
        // Every emission tracks the event, starts the success screen and finishes the host
        // activity. The contact is passed along even if it is null.
        cabConfirmationViewModel.confirmCabMediator.observe(getViewLifecycleOwner(), Observer { contact: SupportContact? ->
            this.analyticsManager
                    .trackActionEvent("cab_confirmed")

            val successIntent = Intent(activity, CabSuccessActivity::class.java)
            successIntent.putExtra("extra_cab_confirm", contact)
            startActivity(successIntent)
            activity?.finish()
        })
    }

    private fun drawItinerary(cabBean: CabBean) {
        if (googleMap == null) return
        val map = googleMap
        val bounds = LatLngBounds.Builder()
        // Clearing first removes earlier markers and lines, so a redraw does not stack duplicates.
        map!!.clear()

        val participant = MatchModels.MatchParticipant.cab
        val pickupPosition = cabBean.pickup?.position
        if (pickupPosition != null) {
            // The pickup is marker 1 and the destination is marker 2. Both share one bounds
            // builder that is later used to fit the camera.
            var marker = MapOverlays.createMarker(
                    getActivity(),
                    bounds,
                    pickupPosition,
                    1, true, participant, null, null
            )
            map.addMarker(marker)

            val destinationPosition = cabBean.destination?.position
            // The destination marker, route line and camera fit appear only when both positions
            // exist, so a pickup alone gets just its marker.
            if (destinationPosition != null) {
                marker = MapOverlays.createMarker(
                        getActivity(),
                        bounds,
                        destinationPosition,
                        2, true, participant, null, null
                )
                map.addMarker(marker)
                MapOverlays.drawRouteLine(getActivity(), map,
                        pickupPosition,
                        destinationPosition,
                        participant
                )

                // Fit the camera once the layout has been measured
                binding!!.contentLayout.post{
                    try {
                        // The posted runnable may run after the fragment is detached, when
                        // requireContext would throw.
                        if (isAdded) {
                            val variableBounds = bounds.build()
                            val width = binding!!.contentLayout.width
                            // The camera fits the route into a box that is the layout's width wide
                            // and 200dp high, with 24dp padding on each side.
                            val height = PaymentValidator.dpToPx(requireContext(), 200)
                            val padding = PaymentValidator.dpToPx(requireContext(), 24)
                            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                    variableBounds, width, height, padding
                            )
                            map.moveCamera(cameraUpdate)
                        }
                    } catch (ignored: IllegalStateException) {
                        Logger.logError("Tamed", "drawItinerary", ignored)
                    }
                }
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes marker taps, so the map's default info window and recentering do
        // not occur.
        return true
    }

    companion object FragmentCompanion {
        /**
         * Stores the bean and match id under the same keys that onViewCreated reads back.
         */
        fun newInstance(matchId: String, cabBean: CabBean): CabConfirmationFragment {
            val fragment = CabConfirmationFragment()
            val arguments = Bundle()
            arguments.putParcelable(CabBean.EXTRA_CAB_BEAN_KEY, cabBean)
            arguments.putString("extra_match_id", matchId)
            fragment.arguments = arguments
            return fragment
        }
    }

}
