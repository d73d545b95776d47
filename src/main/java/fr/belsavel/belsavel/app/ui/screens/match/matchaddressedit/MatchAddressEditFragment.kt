/*
 * Lets the user move the pickup or drop-off point of a match by panning a Google map under a fixed
 * centre pin, then shows the recomputed route. The arguments carry the match id and the address
 * type. onViewCreated builds the view model from them and wires the buttons, and onMapReady
 * registers the map-dependent observers and starts the load. When the match arrives, the camera
 * centres on the current address inside a radius mask. Each camera move updates the candidate
 * point and its pin icon, a selection sends that point to the view model, and onResume turns
 * one-shot settings flags into pending dialogs.
 */
package fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.model.AddressBean
import app.model.AddressBean.AddressType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.config.AppSettings
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MapScreenBinding
import payment.match.MatchError as ViewModelError
import fr.belsavel.belsavel.R
import javax.inject.Inject
import kotlin.properties.Delegates
import app.model2.MatchBean
import app.model2.MatchStepBean
import app.poi.PoiBean
import app.util.DialogStyler
import app.util.PaymentValidator
import app.util.DistanceCalculator
import app.util.MapOverlays
import app.util.PaymentDialogs

@AndroidEntryPoint
class MatchAddressEditFragment : Hilt_MatchAddressEditFragment(),
    OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    View.OnClickListener {
    /**
     * Holds the one-shot flags that onResume reads and clears to decide which pending dialog to
     * show.
     */
    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Combined with the match id and address type in onViewCreated to build the view model through
     * provideFactory.
     */
    @Inject
    lateinit var matchAddressEditViewModelFactory: MatchAddressEditViewModel.AssistedFactory
    /**
     * Logs a match start with the view model's current match and action name, then closes the host
     * activity; the ?. call does nothing when the fragment is no longer attached.
     */
    override fun onDataLoaded() {
        PaymentDialogs.trackMatchStart(
            analyticsManager,
            matchAddressEditViewModel.match.value,
            matchAddressEditViewModel.currentAction.name
        )
        activity?.finish()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: MapScreenBinding? = null
    private lateinit var matchAddressEditViewModel: MatchAddressEditViewModel
    private lateinit var googleMap: GoogleMap
    /**
     * Set from the arguments in onViewCreated; every observer and drawRoutes branches on it, and
     * any value other than PICKUP is treated as a drop-off.
     */
    private lateinit var addressType: AddressType
    /**
     * Filled by the match observer; it is the centre of the radius mask and the reference point
     * for the distance check in onCameraMove.
     */
    private lateinit var originalAddressLocation: LatLng
    /**
     * The candidate point passed to every onLocationSelected call; it starts equal to the original
     * point, so confirming without panning resends the original location.
     */
    private lateinit var newAddressLocation: LatLng
    /**
     * The selected-style pin at the original address, drawn by addOriginalMarker.
     */
    private var originalMarker: Marker? = null
    /**
     * The route marker for the edited end, picked in drawRoutes and removed in animatePinBounce so
     * the centre pin is not shown twice.
     */
    private var addressMarker: Marker? = null
    /**
     * Radius in metres, compared against distanceMeters; Delegates.notNull throws if it is read
     * before onCreate assigns it.
     */
    private var searchRadius by Delegates.notNull<Int>()
    private var pinResId = R.drawable.ic_marker_pickup
    private var selectedPinResId = R.drawable.ic_marker_selected
    /**
     * True while the user is choosing a point; observeAddress clears it once a route is shown so
     * later camera moves stop changing the candidate, and the secondary button sets it again.
     */
    private var shouldUpdateIcon = true
    /**
     * Shown at most once per flag by checkSaveDialog; it has no negative button, so dismissing it
     * leaves the match unchanged.
     */
    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.message_match_payment_method_confirmed).setPositiveButton(
            R.string.bt_label_confirmer
        ) { dialogInterface: DialogInterface, i: Int ->
            confirmSave(
                dialogInterface,
                i
            )
        }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Makes the same view-model call as the plain select button, with the flag set to false.
     */
    private fun confirmSave(dialogInterface: DialogInterface, i: Int) {
        matchAddressEditViewModel.onLocationSelected(newAddressLocation, false, searchRadius)
    }

    /**
     * Triggered through checkCancelDialog; confirming also resends the current candidate point.
     */
    private fun showCancelDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(
            this@MatchAddressEditFragment.getString(
                R.string.message_match_cancelled_before_payment,
                "Ridepool"
            )
        ).setPositiveButton(
            R.string.bt_label_confirmer
        ) { dialogInterface: DialogInterface, i: Int ->
            confirmCancel(
                dialogInterface,
                i
            )
        }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun confirmCancel(dialogInterface: DialogInterface, i: Int) {
        matchAddressEditViewModel.onLocationSelected(newAddressLocation, false, searchRadius)
    }

    /**
     * Clears the whole map, which also drops the radius mask and original pin, then draws the
     * ride's origin and destination markers and each step's polyline. Departure and arrival
     * markers are added only for non-transit steps. addressMarker is overwritten whenever a
     * matching step marker is added, so it ends as the last one: for steps walk, transit, walk
     * with a PICKUP type, it is the third step's departure marker.
     */
    private fun drawRoutes(match: MatchBean) {
        googleMap.clear()
        val ride = match.ride
        if (ride != null) {
            val originPoi: PoiBean? = ride.originPoi
            if (originPoi != null) {
                googleMap.addMarker(
                    MapOverlays.createMarker(
                        activity,
                        null,
                        originPoi.position,
                        0,
                        true,
                        match.matchWith,
                        null,
                        null
                    )
                )
            }
            val destinationPoi: PoiBean? = ride.destinationPoi
            if (destinationPoi != null) {
                googleMap.addMarker(
                    MapOverlays.createMarker(
                        activity,
                        null,
                        destinationPoi.position,
                        3,
                        true,
                        match.matchWith,
                        null,
                        null
                    )
                )
            }
        }
        // Every step, transit included, gets a polyline styled by its colour, track and travel
        // mode.
        for (stepBean: MatchStepBean in match.stepsList) {
            googleMap.addPolyline(
                MapOverlays.createPolylineOptions(
                    activity,
                    null,
                    stepBean.transitColor,
                    stepBean.track,
                    stepBean.travelMode,
                    match.matchWith
                )
            )
            // Transit steps get no address markers, so they can never become addressMarker.
            if (MatchStepBean.TravelMode.transit != stepBean.travelMode) {
                val departureAddress: AddressBean? = stepBean.departureAddress
                if (departureAddress != null) {
                    val marker: Marker? = googleMap.addMarker(
                        MapOverlays.createMarker(
                            activity,
                            null,
                            departureAddress.position,
                            1,
                            true,
                            match.matchWith,
                            null,
                            null
                        )
                    )
                    // For a pickup edit, the departure marker stands for the address being
                    // changed.
                    if (addressType == AddressType.PICKUP) {
                        addressMarker = marker
                    }
                }
                val arrivalAddress: AddressBean? = stepBean.arrivalAddress
                if (arrivalAddress != null) {
                    val arrivalMarker: Marker? = googleMap.addMarker(
                        MapOverlays.createMarker(
                            activity,
                            null,
                            arrivalAddress.position,
                            2,
                            true,
                            match.matchWith,
                            null,
                            null
                        )
                    )
                    // For a drop-off edit, the arrival marker plays that role instead.
                    if (addressType == AddressType.DROPOFF) {
                        addressMarker = arrivalMarker
                    }
                }
            }
        }
    }

    /**
     * Clearing first removes any drawn route, so only the mask and the original pin remain.
     */
    private fun addOriginalMarker() {
        googleMap.clear()
        MapOverlays.addRadiusMask(googleMap, originalAddressLocation, searchRadius.toDouble())
        // Anchor (0.5, 1.0) puts the bottom centre of the icon, the pin tip, on the coordinate.
        originalMarker = googleMap.addMarker(
            MarkerOptions().position(originalAddressLocation).icon(
                MapOverlays.createBitmapDescriptor(context, selectedPinResId)
            ).anchor(0.5f, 1.0f)
        )
    }

    private fun getBinding(): MapScreenBinding {
        return binding!!
    }

    /**
     * The camera's current target, used as the candidate point while panning.
     */
    private fun getCameraCenter(): LatLng {
        return googleMap.projection.visibleRegion.latLngBounds.center
    }

    /**
     * Shows the centre pin again and removes the route marker it replaces. It scales the pin from
     * 1.5 to 1.0 on both axes over 300 ms, with the two animators run together.
     */
    private fun animatePinBounce() {
        getBinding().imageView.visibility = View.VISIBLE
        addressMarker?.remove()
        val animatorX: Animator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleX", *floatArrayOf(1.5f, 1.0f))
        animatorX.setDuration(300L)
        val animatorY: Animator =
            ObjectAnimator.ofFloat(getBinding().imageView, "scaleY", *floatArrayOf(1.5f, 1.0f))
        animatorY.setDuration(300L)
        val set: AnimatorSet = AnimatorSet()
        set.play(animatorX).with(animatorY)
        set.start()
    }

    /**
     * The flag is cleared before the dialog is shown, so a later onResume does not show it again;
     * the same pattern holds in the next three checks.
     */
    private fun checkSaveDialog() {
        if (settingsStore.getShouldAskContinuePostAddCreditCard()) {
            settingsStore.setShouldAskContinuePostAddCreditCard(false)
            showSaveDialog()
        }
    }

    private fun checkCancelDialog() {
        if (settingsStore.getShouldAskContinuePostRefillWallet()) {
            settingsStore.setShouldAskContinuePostRefillWallet(false)
            showCancelDialog()
        }
    }

    private fun checkErrorDialog() {
        if (settingsStore.getShouldAskContinuePostSecureMode()) {
            settingsStore.setShouldAskContinuePostSecureMode(false)
            showConfirmDialog()
        }
    }

    /**
     * Acts on the banking secure-mode-failed flag; it clears the flag and lets PaymentDialogs show
     * its dialog and reveal views.
     */
    private fun checkLocationPermission() {
        if (settingsStore.getShouldShowBankingSecureModeFailed()) {
            settingsStore.setShouldShowBankingSecureModeFailed(false)
            PaymentDialogs.showDialogAndRevealViews(requireActivity(), settingsStore)
        }
    }

    /**
     * Any value emitted on closeScreen, true or false, closes the host activity.
     */
    private fun observeFinish() {
        matchAddressEditViewModel.closeScreen.observe(
            viewLifecycleOwner, Observer<Boolean> {
                activity?.finish()
            })
    }

    /**
     * The emitted Boolean is ignored; every emission shows the error dialog, which only dismisses
     * itself.
     */
    private fun observeDistanceTooFar() {
        matchAddressEditViewModel.distanceTooFar.observe(
            viewLifecycleOwner, Observer<Boolean> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.title_transaction_error).setMessage(
                    R.string.message_transaction_error
                )
                    .setPositiveButton(
                        R.string.bt_label_ok
                    ) { dialog, which -> dialog.dismiss() }
                val dialog = builder.create()
                dialog.show()
                DialogStyler.styleDialog(context, dialog)
            })
    }

    /**
     * Each error object handles itself, given this fragment and the analytics manager.
     */
    private fun observeErrorEvents() {
        matchAddressEditViewModel.errorEvents.observe(
            viewLifecycleOwner, Observer<ViewModelError> { error: ViewModelError -> error.handle(this, analyticsManager) })
    }

    /**
     * Receives the match recomputed after a selection. It logs it with the extra false argument,
     * shows the new address text, hides the centre pin, redraws the routes and slides the result
     * panels in. Setting shouldUpdateIcon false freezes the candidate point while the result is
     * shown.
     */
    private fun observeAddress() {
        matchAddressEditViewModel.updatedMatch.observe(
            viewLifecycleOwner, Observer<MatchBean> { matchBean: MatchBean? ->
                if (matchBean != null) {
                    PaymentDialogs.trackMatchStart(
                        analyticsManager,
                        matchBean,
                        matchAddressEditViewModel.currentAction.name,
                        false
                    )
                    when (addressType) {
                        AddressType.PICKUP -> {
                            getBinding().descriptionView.text = getString(R.string.prompt_departure_location)
                            getBinding().labelView.text = matchBean.getDepartureAddress()?.fullAddress
                        }

                        else -> {
                            getBinding().descriptionView.text = getString(R.string.prompt_destination_location)
                            getBinding().labelView.text = matchBean.getArrivalAddress()?.fullAddress
                        }
                    }
                    getBinding().imageView.visibility = View.GONE
                    drawRoutes(matchBean)
                    animatePanelsIn()
                    shouldUpdateIcon = false
                }
            })
    }

    /**
     * Receives the loaded match. The !! throws if the match lacks the address being edited. The
     * candidate point is reset to the original, and the camera jumps without animation to zoom 16
     * before the mask and pin are drawn.
     */
    private fun observeLocation() {
        matchAddressEditViewModel.match.observe(
            viewLifecycleOwner, Observer<MatchBean?> { matchBean: MatchBean? ->
                if (matchBean != null) {
                    when (addressType) {
                        AddressType.PICKUP -> {
                            originalAddressLocation = matchBean.getDepartureAddress()?.position!!
                            pinResId = R.drawable.ic_marker_pickup
                        }

                        else -> {
                            originalAddressLocation = matchBean.getArrivalAddress()?.position!!
                            pinResId = R.drawable.ic_marker_dropoff
                        }
                    }
                    newAddressLocation = originalAddressLocation
                    getBinding().imageView.setImageResource(pinResId)
                    getBinding().imageView.visibility = View.VISIBLE
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            originalAddressLocation, 16f
                        )
                    )
                    addOriginalMarker()
                }
            })
    }

    /**
     * Each emission opens a replace dialog that names the matched user; name may be null when the
     * match or user is missing. Cancel only dismisses it, and Allow goes through confirmReplace.
     */
    private fun observeConfirm() {
        matchAddressEditViewModel.phoneVerificationRequired.observe(
            viewLifecycleOwner, Observer<Boolean> {
                val match = matchAddressEditViewModel.match.value
                val name: String? = match?.matchWithUserBean?.name
                val titleId: Int = when (addressType) {
                    AddressType.PICKUP -> R.string.title_replace_departure_location
                    else -> R.string.title_replace_destination_location
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                    .setTitle(titleId)
                    .setMessage(getString(R.string.message_preference_not_matchable, name))
                    .setNegativeButton(
                        R.string.bt_label_annuler
                    ) { dialog, which -> dialog.dismiss() }
                builder.setPositiveButton(
                    R.string.title_allow
                ) { dialog, which -> confirmReplace(dialog) }
                val dialog = builder.create()
                dialog.show()
                DialogStyler.styleDialog(context, dialog)
            })
    }

    /**
     * phoneVerified is set before resending, so the view model sees it during this same
     * onLocationSelected call.
     */
    private fun confirmReplace(dialog: DialogInterface) {
        dialog.dismiss()
        matchAddressEditViewModel.phoneVerified = true
        matchAddressEditViewModel.onLocationSelected(newAddressLocation, false, searchRadius)
    }

    /**
     * Animates to the route marker only when it is not already at the centre; exact LatLng
     * equality decides this. The bounce runs on both finish and cancel, and immediately when there
     * is no marker, so the centre pin always reappears.
     */
    private fun moveCameraToAddress() {
        val markerPosition: LatLng? = addressMarker?.position
        if (markerPosition != null && markerPosition != getCameraCenter()) {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLng(markerPosition),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() = animatePinBounce()
                    override fun onCancel() = animatePinBounce()
                })
        } else {
            animatePinBounce()
        }
    }

    /**
     * Slides button2 left by the root view's measured width and slides layout2 in from the right,
     * both over 300 ms. layout1 rises from the bottom 150 ms later. Each panel becomes visible
     * only when its animation starts, so it never appears at its old offset; a zero measured size
     * means no movement.
     */
    private fun animatePanelsIn() {
        ObjectAnimator.ofFloat(
            getBinding().button2,
            "translationX",
            *floatArrayOf(0f, -getBinding().view.measuredWidth.toFloat())
        ).apply {
            duration = 300
            start()
        }
        ObjectAnimator.ofFloat(
            getBinding().layout2,
            "translationX",
            *floatArrayOf(getBinding().view.measuredWidth.toFloat(), 0f)
        ).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    getBinding().layout2.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
        ObjectAnimator.ofFloat(
            getBinding().layout1,
            "translationY",
            *floatArrayOf(getBinding().view.measuredHeight.toFloat(), 0f)
        ).apply {
            startDelay = 150
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    getBinding().layout1.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    /**
     * Reverses animatePanelsIn: layout1 drops first, then button2 and layout2 follow after 150 ms.
     * The panels become GONE only when their animations end, so they stay visible while sliding.
     */
    private fun animatePanelsOut() {
        ObjectAnimator.ofFloat(
            getBinding().button2,
            "translationX",
            *floatArrayOf(-getBinding().view.measuredWidth.toFloat(), 0f)
        ).apply {
            startDelay = 150
            duration = 300
            start()
        }
        ObjectAnimator.ofFloat(
            getBinding().layout2,
            "translationX",
            *floatArrayOf(0f, getBinding().view.measuredWidth.toFloat())
        ).apply {
            startDelay = 150
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    getBinding().layout2.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
        ObjectAnimator.ofFloat(
            getBinding().layout1,
            "translationY",
            *floatArrayOf(0f, getBinding().view.measuredHeight.toFloat())
        ).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    getBinding().layout1.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    /**
     * Reached through the secure-mode flag in checkErrorDialog; confirming resends the current
     * candidate.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.message_before_leaving_payment).setPositiveButton(
            R.string.bt_label_confirmer
        ) { dialogInterface: DialogInterface, i: Int ->
            confirmLeave(
                dialogInterface,
                i
            )
        }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun confirmLeave(dialogInterface: DialogInterface, i: Int) {
        matchAddressEditViewModel.onLocationSelected(newAddressLocation, false, searchRadius)
    }

    /**
     * button2 selects with the flag set to true, and button selects with false. secondaryButton
     * restores editing: it redraws the original pin, which clears the route, recentres on the old
     * route marker and hides the panels.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == getBinding().button2.id) {
            matchAddressEditViewModel.onLocationSelected(newAddressLocation, true, searchRadius)
        } else if (id == getBinding().secondaryButton.id) {
            shouldUpdateIcon = true
            addOriginalMarker()
            moveCameraToAddress()
            animatePanelsOut()
        } else if (id == getBinding().button.id) {
            matchAddressEditViewModel.onLocationSelected(newAddressLocation, false, searchRadius)
        } else if (id == getBinding().imageButton.id) {
            // Toggles between the normal and satellite map types; any other type switches back to
            // normal, and the layer icon follows.
            if (googleMap.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                getBinding().imageButton.setImageResource(R.drawable.ic_top_layers_reversed)
            } else {
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                getBinding().imageButton.setImageResource(R.drawable.ic_top_layers)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view exists, so searchRadius is ready for the mask and the distance
        // checks.
        searchRadius = RemoteConfigStore.getInstance(requireContext())
            .getInt("pickup_edit_area_radius")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MapScreenBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // MapView needs its lifecycle calls forwarded by hand; it is destroyed before the binding
        // reference is dropped.
        getBinding().mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses ?. because this callback can arrive when no view exists.
        binding?.mapView?.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        // Each flag is checked independently, so several dialogs can open on top of each other in
        // one resume.
        checkLocationPermission()
        checkErrorDialog()
        checkSaveDialog()
        checkCancelDialog()
    }

    /**
     * matchId throws if the argument is absent, as does addressType through !!. The view model is
     * scoped to this fragment and built from id and type. Observers that touch googleMap are
     * deferred to onMapReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().imageButton.setOnClickListener(this)
        MapOverlays.setupMapView(this, savedInstanceState, getBinding().mapView, this)
        getBinding().button2.setOnClickListener(this)
        getBinding().secondaryButton.setOnClickListener(this)
        getBinding().button.setOnClickListener(this)
        val matchId: String = arguments?.getString("extra_match_id") as String
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            val type: AddressType? = BundleCompat.getParcelable(arguments, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressType::class.java)
            addressType = type!!
        }
        // Chooses the pickup or drop-off pin pair before any map drawing uses them.
        when (addressType) {
            AddressType.PICKUP -> {
                pinResId = R.drawable.ic_marker_pickup
                selectedPinResId = R.drawable.ic_marker_selected
            }

            else -> {
                pinResId = R.drawable.ic_marker_dropoff
                selectedPinResId = R.drawable.ic_marker_dropoff_selected
            }
        }
        val factory: ViewModelProvider.Factory = MatchAddressEditViewModel.provideFactory(
            matchAddressEditViewModelFactory,
            matchId,
            addressType
        )
       // The shared base-class field receives the view model, and the cast below gives typed
       // access to it.
       baseViewModel = (
            ViewModelProvider(
                this,
                factory
            ).get(MatchAddressEditViewModel::class.java)
        )
        matchAddressEditViewModel = baseViewModel as MatchAddressEditViewModel
        observeViewModel()
        observeFinish()
        observeDistanceTooFar()
        observeConfirm()
        observeErrorEvents()
    }

    /**
     * Runs only while choosing. With a 300 m radius, a distance of 420 m gives the not-selectable
     * icon, and 250 m or exactly 300 m gives the normal one, since the test is strictly greater.
     */
    override fun onCameraMove() {
        if (shouldUpdateIcon) {
            newAddressLocation = getCameraCenter()
            val distance: Int = DistanceCalculator.distanceMeters(
                originalAddressLocation,
                newAddressLocation
            )
            val resId: Int = when (addressType) {
                AddressType.PICKUP ->
                    if (distance > searchRadius) R.drawable.ic_marker_not_pickup_selectable
                    else R.drawable.ic_marker_pickup

                else ->
                    if (distance > searchRadius) R.drawable.ic_marker_not_dropoff_selectable
                    else R.drawable.ic_marker_dropoff
            }
            pinResId = resId
            getBinding().imageView.setImageResource(pinResId)
        }
    }

    /**
     * Runs only while the fragment is still added, because this callback can arrive after detach.
     * googleMap is assigned before the match observers are registered and load() is called, since
     * they use the lateinit googleMap and would throw if data reached them first.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (isAdded) {
            this.googleMap = googleMap
            MapOverlays.setupGoogleMap(requireContext(), googleMap, true)
            val paddingDp = PaymentValidator.dpToPx(requireContext(), 32)
            googleMap.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
            googleMap.setOnCameraMoveListener(this)
            observeLocation()
            matchAddressEditViewModel.loadMatch()
            observeAddress()
        }
    }

    companion object {
        /**
         * Writes the two argument keys that onViewCreated reads; both must stay in step with it.
         */
        fun newInstance(matchId: String, addressType: AddressType): MatchAddressEditFragment {
            val fragment = MatchAddressEditFragment()
            val bundle = Bundle()
            bundle.putString("extra_match_id", matchId)
            bundle.putParcelable(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
