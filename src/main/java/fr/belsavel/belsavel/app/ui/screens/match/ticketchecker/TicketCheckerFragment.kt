/*
 * Runs a three-step ticket check on a map: it sends the user's own position, fetches the other
 * user's position, then asks the view model to check that both are together. On success it
 * finishes the activity with a result. Each step's work starts from a callback registered on a
 * ticketCheckerView step, and each view model outcome arrives through an observer registered in
 * onViewCreated that updates the label, the three step states and the map. Failures play a sound,
 * restyle the map, log an analytics event and show an ErrorDialog. The primary button restarts the
 * flow from scratch and the secondary one asks to abort, while onResume reacts to flags in
 * AppSettings left by a secure payment step.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.config.AppSettings
import app.model2.MatchBean
import app.ui.base.AppVisibility
import app.ui.binding.MapTicketBinding
import app.util.PaymentValidator
import app.util.Logger
import app.util.MapOverlays
import app.util.PaymentDialogs
import app.callbacks2.DialogListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import dialogs.ErrorDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import javax.inject.Inject

/**
 * The step callbacks chain the flow in order. Step 1 calls sendPassengerLocation, and locationSent
 * arms step 2, which calls fetchTicketLocation. locationFound then arms step 3, which calls
 * checkTicketTogether, and ticketSuccess finishes. Each callback is registered only after the
 * previous outcome arrives, so steps cannot run out of order.
 */
@AndroidEntryPoint
class TicketCheckerFragment : Hilt_TicketCheckerFragment(), OnClickListener,
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    @Inject lateinit var ticketCheckerViewModelFactory: TicketCheckerViewModel.TicketCheckerAssistedFactory
    @Inject lateinit var settingsStore: AppSettings
    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run outside that window
     * reads _binding with safe calls instead of viewBinding.
     */
    private var _binding: MapTicketBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so delayed callbacks check
     * isAdded before touching it.
     */
    private val viewBinding get() = _binding!!
    /**
     * Assigned in onViewCreated only when the arguments hold a MatchBean. Everything that reads it
     * assumes that assignment happened.
     */
    private lateinit var ticketCheckerViewModel: TicketCheckerViewModel
    /**
     * Stays null until onMapReady, so every map call goes through a safe call and is silently
     * skipped before the map exists.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set by setUpGoogleMap so onMapReady configures the map only once. startCheckingPassenger
     * ignores this flag and configures the map again.
     */
    private var mapConfigured = false

    companion object {
        /**
         * The two bundle keys must match the ones read in onViewCreated. A missing step key reads
         * back as 0 there, because Bundle.getInt defaults to 0.
         */
        fun newInstance(matchBean: MatchBean, secureModeStep: Int): TicketCheckerFragment {
            return TicketCheckerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_match", matchBean)
                    putInt("extra_force_payment_secure_mode_step", secureModeStep)
                }
            }
        }
    }

    /**
     * A new MediaPlayer is created per call and releases itself when playback completes, so
     * overlapping calls each own and free their own player.
     */
    private fun playFailureSound() {
        val failureSound = MediaPlayer.create(activity, R.raw.failure)
        failureSound.setOnCompletionListener { it.release() }
        failureSound.start()
    }

    private fun playSuccessSound() {
        val successSound = MediaPlayer.create(activity, R.raw.success)
        successSound.setOnCompletionListener { it.release() }
        successSound.start()
    }

    /**
     * Redraws from scratch: clear() removes every earlier marker, and a marker is added for each
     * of the view model's two locations that is non-null. With neither location set, the map is
     * only cleared and the camera stays where it is.
     */
    private fun drawItinerary() {
        googleMap?.apply {
            clear()
            val boundsBuilder = LatLngBounds.Builder()
            var locationCount = 0
            ticketCheckerViewModel.location?.let { location ->
                addMarker(
                    MarkerOptions()
                        .position(LatLng(location.latitude, location.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_map))
                )
                boundsBuilder.include(location)
                locationCount++
            }
            ticketCheckerViewModel.otherLocation?.let { otherLocation ->
                addMarker(
                    MarkerOptions()
                        .position(LatLng(otherLocation.latitude, otherLocation.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_map_passenger))
                )
                boundsBuilder.include(otherLocation)
                locationCount++
            }

            // A single point gives the bounds builder no span, so the camera zooms to a fixed
            // level 16 instead of fitting bounds.
            if (locationCount == 1) {
                try {
                    val cameraUpdate =
                        CameraUpdateFactory.newLatLngZoom(ticketCheckerViewModel.location!!, 16f)
                    animateCamera(cameraUpdate)
                } catch (e: IllegalStateException) {
                    Logger.logError("Tamed", "drawItinerary", e)
                }
            } else if (locationCount == 2) {
                // Posted so the layout has been measured and its height is known. Passing an
                // explicit size lets newLatLngBounds work even before the map view is laid out.
                // The layout's own width and height are used.
                viewBinding.contentLayout.post {
                    // The runnable runs after layout, so the fragment may already be detached by
                    // then. Bounds are only fitted when both markers exist.
                    try {
                        val bounds = boundsBuilder.build()
                        val padding =
                            PaymentValidator.dpToPx(requireContext(), 40)
                        val cameraUpdate =
                            CameraUpdateFactory.newLatLngBounds(
                                bounds,
                                viewBinding.contentLayout.width * 1,
                                viewBinding.contentLayout.height * 1,
                                padding
                            )
                        animateCamera(cameraUpdate)
                    } catch (e: IllegalStateException) {
                        Logger.logError("Tamed", "drawItinerary", e)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the fragment is detached, and mapConfigured then stays false so
     * onMapReady will try again. The 40 dp top padding shifts the area the camera fits to the
     * space below the top of the map.
     */
    private fun setUpGoogleMap(googleMap: GoogleMap) {
        if (isAdded) {
            MapOverlays.setupGoogleMap(
                context = requireContext(),
               map = googleMap,
                markerClickListener = this
            )
            val padding = PaymentValidator.dpToPx(requireContext(), 40)
            googleMap.setPadding(0, padding, 0, 0)
            // From here on the camera cannot zoom in beyond 16, including in later camera moves.
            googleMap.setMaxZoomPreference(16f)
            mapConfigured = true
        }
    }

    /**
     * Shows the secure mode dialog for each CreditCardSecureModeException the view model emits, in
     * the hosting activity.
     */
    private fun observeCreditCardSecureModeError() {
        ticketCheckerViewModel.creditCardSecureModeError.observe(
            viewLifecycleOwner
        ) { exception: CreditCardSecureModeException ->
            PaymentDialogs.showSecureModeDialog(
                requireActivity(),
                analyticsManager,
                exception
            )
        }
    }

    /**
     * Clears the flag before acting, so the continuation runs at most once per time the flag is
     * set. Setting forcePaymentStep to -1 stops a forced secure mode step from applying again.
     */
    private fun handleContinuePostSecureMode() {
        if (settingsStore.getShouldAskContinuePostSecureMode()) {
            settingsStore.setShouldAskContinuePostSecureMode(false)
            ticketCheckerViewModel.forcePaymentStep = -1
            // With no other location yet, clicking the primary button restarts the whole check
            // through onClick. Otherwise the flow resumes at the step that waits for the
            // passenger.
            if (ticketCheckerViewModel.otherLocation == null) {
                viewBinding.primaryButton.performClick()
            } else {
                showWaitingForPassenger()
            }
        }
    }

    /**
     * Runs on every resume while the AppSettings flag is set. This method itself never clears the
     * flag.
     */
    private fun showBankingSecureModeFailed() {
        if (settingsStore.getShouldShowBankingSecureModeFailed()) {
            PaymentDialogs.showDialogAndRevealViews(
                requireActivity(),
                settingsStore,
                viewBinding.primaryButton,
                viewBinding.secondaryButton
            )
            playFailureSound()
            applyMapStyle()
            analyticsManager.trackActionEvent(
                "copilot_my_position_secure_mode_failed",
                ticketCheckerViewModel.toJsonObject()
            )
            viewBinding.labelView.text = getString(R.string.payment_readers_failed)

            // The step states depend on how far the flow got. Without the other location the
            // failure is shown on the first step, as other first-step failures do, and with it on
            // the third step, as notTogetherError does.
            if (ticketCheckerViewModel.otherLocation == null) {
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 0, 0))
            } else {
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 3))
            }
        }
    }

    /**
     * setMapStyle returns false when the style JSON cannot be parsed, and loadRawResourceStyle
     * throws NotFoundException when the raw resource is missing. Both cases are only logged, and
     * the map keeps its current style.
     */
    private fun applyMapStyle() {
        try {
            if (isAdded) {
                googleMap?.apply {
                    val success = setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.night_mode)
                    )
                    if (!success) {
                        Logger.logDebug("Tamed", "setUpGoogleMap Style parsing failed.")
                    }
                }
            }
        } catch (e: Resources.NotFoundException) {
            Logger.logError("Tamed", "setUpGoogleMap Can't find style.", e)
        }
    }

    /**
     * Step 3's callback fires later, so it rechecks isAdded before using the view. It then starts
     * the joint check, whose result arrives through ticketSuccess or one of the third-step error
     * observers.
     */
    private fun showWaitingForPassenger() {
        viewBinding.labelView.text = getString(R.string.copilot_waiting_for_passenger_title)
        viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 0))
        viewBinding.ticketCheckerView.getStep(3).setCallback {
            if (!isAdded) {
                return@setCallback
            }
            viewBinding.labelView.text = getString(R.string.copilot_checking_ticket)
            viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 1))
            ticketCheckerViewModel.checkTicketTogether()
        }
    }

    /**
     * Passes null title and description, so the dialog is built from errorType and the match
     * alone.
     */
    private fun showErrorDialog(errorType: String) {
        showErrorDialog(errorType, null, null)
    }

    /**
     * The dialog is shown in childFragmentManager, so it is tied to this fragment rather than to
     * the activity.
     */
    private fun showErrorDialog(errorType: String, title: String?, description: String?) {
        val dialog = ErrorDialog.create(
            errorType,
            ticketCheckerViewModel.matchBean,
            title,
            description
        )
        dialog.setListener(object : DialogListener {
           // Dismissing with the alternate action shows both buttons again, so the user can retry
           // or abort.
           override fun onAlternateAction() {
                viewBinding.primaryButton.visibility = View.VISIBLE
                viewBinding.secondaryButton.visibility = View.VISIBLE
            }

           override fun onMainAction() {
                // Only the abort confirmation ends the screen. It returns RESULT_OK with
                // abort_ticket_checker set to true, so the caller can tell an abort from a
                // success, which carries extra_match instead. For other error types the main
                // action does nothing here.
                if (errorType == "abort_ticket_checker") {
                    val intent = Intent()
                    intent.putExtra("abort_ticket_checker", true)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        })
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Used at first display and after every restart. It redraws the map from the current
     * locations, then waits for step 1's callback before sending the position.
     */
    private fun startCheckingPassenger() {
        Logger.logVerbose("Tamed", "TicketCheckerFragment.startCheckingPassenger()")
        googleMap?.also {
            setUpGoogleMap(it)
        }
        drawItinerary()
        viewBinding.labelView.text = getString(R.string.copilot_checking_your_position)
        // The callback may fire after detachment, so all of its work sits behind isAdded. Its step
        // states mark step 1 as underway while sendPassengerLocation runs.
        viewBinding.ticketCheckerView.getStep(1).setCallback {
            if (isAdded) {
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(1, 0, 0))
                analyticsManager.trackActionEvent(
                    "copilot_start_ticket_checker",
                    ticketCheckerViewModel.toJsonObject()
                )
                ticketCheckerViewModel.sendPassengerLocation()
            }
        }
    }

    /**
     * A false value is ignored here. Only true advances the flow and arms step 2's callback, which
     * goes on to fetch the other user's position.
     */
    private fun observeLocationSent() {
        ticketCheckerViewModel.locationSent.observe(viewLifecycleOwner) { success: Boolean ->
            if (success) {
                analyticsManager.trackActionEvent(
                    "copilot_my_position_received",
                    ticketCheckerViewModel.toJsonObject()
                )
                drawItinerary()
                viewBinding.labelView.text = getString(R.string.copilot_searching_passenger_title)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 0, 0))
                viewBinding.ticketCheckerView.getStep(2).setCallback {
                    if (!isAdded) {
                        return@setCallback
                    }
                    viewBinding.labelView.text = getString(R.string.copilot_waiting_for_passenger)
                    viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 1, 0))
                    ticketCheckerViewModel.fetchTicketLocation()
                }
            }
        }
    }

    /**
     * Every error observer below follows the same pattern: failure sound, night-mode map style,
     * analytics event, label and step states. The dialog is shown only while the fragment is
     * added, because showing it needs childFragmentManager.
     */
    private fun observePassengerLocationError() {
        ticketCheckerViewModel.passengerLocationError.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_my_position_timed_out",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_my_position_failed)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 0, 0))
                if (isAdded) {
                    showErrorDialog("error_passenger_location")
                }
            }
        }
    }

    private fun observeIdentityDocumentRequired() {
        ticketCheckerViewModel.identityDocumentRequired.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "ticket_checker_failed_identity_document",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_identitiy_document)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 0, 0))
                if (isAdded) {
                    showErrorDialog("error_passenger_identity_document")
                }
            }
        }
    }

    /**
     * This logs the same analytics event name as observePassengerLocationError, and the same
     * dialog type as observeOtherFailure and observeOtherCheckError.
     */
    private fun observeOtherError() {
        ticketCheckerViewModel.otherError.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_my_position_timed_out",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_other_error)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 0, 0))
                if (isAdded) {
                    showErrorDialog("error_other")
                }
            }
        }
    }

    /**
     * Redraws so the new second marker appears and the camera fits both points, then moves on to
     * step 3.
     */
    private fun observeLocationFound() {
        ticketCheckerViewModel.locationFound.observe(viewLifecycleOwner) { success: Boolean ->
            if (success) {
                analyticsManager.trackActionEvent(
                    "copilot_other_user_position_received",
                    ticketCheckerViewModel.toJsonObject()
                )
                drawItinerary()
                showWaitingForPassenger()
            }
        }
    }

    /**
     * Second-step failures share the step state pattern 2, 3, 0, which the unnamed error handler
     * also uses for step 2.
     */
    private fun observeDriverLocationError() {
        ticketCheckerViewModel.driverLocationError.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_other_user_position_timed_out",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_driver_position_failed)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 3, 0))
                if (isAdded) {
                    showErrorDialog("error_driver_location")
                }
            }
        }
    }

    private fun observeDriverStopped() {
        ticketCheckerViewModel.driverStopped.observe(viewLifecycleOwner) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_driver_stopped_ticket_not_checked",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_driver_driver_stopped)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 3, 0))
                if (isAdded) {
                    showErrorDialog("error_driver_stopped")
                }
            }
        }
    }

    /**
     * This logs the same analytics event name as observeDriverLocationError, under a different
     * label and dialog.
     */
    private fun observeOtherFailure() {
        ticketCheckerViewModel.otherFailure.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_other_user_position_timed_out",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_other_error)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 3, 0))
                if (isAdded) {
                    showErrorDialog("error_other")
                }
            }
        }
    }

    /**
     * The match from the view model is returned as extra_match with RESULT_OK, and the activity is
     * finished right away, so nothing after this runs on screen.
     */
    private fun observeTicketSuccess() {
        ticketCheckerViewModel.ticketSuccess.observe(viewLifecycleOwner) { success: Boolean ->
            if (success) {
                analyticsManager.trackActionEvent(
                    "copilot_server_ticket_checked",
                    ticketCheckerViewModel.toJsonObject()
                )
                playSuccessSound()
                viewBinding.labelView.text = getString(R.string.copilot_successfully_completed)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 2))
                val intent = Intent()
                intent.putExtra("extra_match", ticketCheckerViewModel.matchBean)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    /**
     * Unlike the other errors, this one redraws the map so both final positions stay visible under
     * the failure message.
     */
    private fun observeNotTogetherError() {
        ticketCheckerViewModel.notTogetherError.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_server_ticket_not_checked",
                    ticketCheckerViewModel.toJsonObject()
                )
                drawItinerary()
                viewBinding.labelView.text = getString(R.string.copilot_passenger_driver_failure)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 3))
                if (isAdded) {
                    showErrorDialog("error_nearby_location")
                }
            }
        }
    }

    private fun observeOtherCheckError() {
        ticketCheckerViewModel.otherCheckError.observe(
            viewLifecycleOwner
        ) { error: Boolean ->
            if (error) {
                playFailureSound()
                applyMapStyle()
                analyticsManager.trackActionEvent(
                    "copilot_server_ticket_not_checked",
                    ticketCheckerViewModel.toJsonObject()
                )
                viewBinding.labelView.text = getString(R.string.copilot_other_error)
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 3))
                if (isAdded) {
                    showErrorDialog("error_other")
                }
            }
        }
    }

    /**
     * Maps the failing step to the same state patterns the specific handlers use. For example, a
     * second value of 2 gives 2, 3, 0, as driverLocationError does. Any value other than 1, 2 or 3
     * gives 3 on all three steps.
     */
    private fun observeUnnamedError() {
        ticketCheckerViewModel.unnamedError.observe(viewLifecycleOwner) { pair: Pair<UnnamedException, Int> ->
            // The second value tells which step failed
            when (pair.second) {
                1 -> viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 0, 0))

                2 -> viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 3, 0))

                3 -> viewBinding.ticketCheckerView.setStepStates(intArrayOf(2, 2, 3))

                else -> viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 3, 3))
            }
            // The label and the dialog both take their title from the exception, and the dialog
            // also takes its description from it.
            viewBinding.labelView.text = pair.first.infoTitle
            if (isAdded) {
                showErrorDialog(
                    "error_unnamed",
                    pair.first.infoTitle,
                    pair.first.infoDescription
                )
            }
        }
    }

    /**
     * Marks all three steps with 3 and shows both buttons, so the user can choose to restart or
     * abort.
     */
    override fun onToastShown() {
        viewBinding.ticketCheckerView.setStepStates(intArrayOf(3, 3, 3))
        viewBinding.primaryButton.visibility = View.VISIBLE
        viewBinding.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Jumps without animation to zoom 11, which is below the level 16 cap. drawItinerary later
     * replaces this view once markers exist.
     */
    override fun onLocationReceived(location: Location) {
        googleMap?.also { map ->
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 11f)
            )
        }
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.Background
    }

    /**
     * The primary button resets everything: it hides the buttons, zeroes the steps, clears both
     * locations and redraws an empty map. It then waits for the final step's callback before
     * restarting the check.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            viewBinding.primaryButton.id -> {
                viewBinding.primaryButton.visibility = View.INVISIBLE
                viewBinding.secondaryButton.visibility = View.INVISIBLE
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(0, 0, 0))
                ticketCheckerViewModel.clearLocations()
                drawItinerary()
                viewBinding.ticketCheckerView.getFinalStep().setCallback {
                    startCheckingPassenger()
                }
            }

            // Abort goes through a confirmation dialog. Only its main action ends the activity.
            viewBinding.secondaryButton.id -> if (isAdded) {
                showErrorDialog("abort_ticket_checker")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MapTicketBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The map view is destroyed while the binding still exists, then the binding is dropped. From
     * here on viewBinding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.mapView.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Safe calls because the system can report low memory while no view exists.
        _binding?.mapView?.onLowMemory()
    }

    /**
     * The secure mode failure is handled before the continuation, so when both flags are set, the
     * failure state is drawn first and may then be replaced by the restart or the waiting step.
     */
    override fun onResume() {
        super.onResume()
        showBankingSecureModeFailed()
        handleContinuePostSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map may become ready before or after the view model is created below, which is why
        // onMapReady and startCheckingPassenger each draw.
        MapOverlays.setupMapView(this, savedInstanceState, viewBinding.mapView, this)
        viewBinding.primaryButton.setOnClickListener(this)
        viewBinding.secondaryButton.setOnClickListener(this)
        arguments?.also { arguments ->
            val matchBean =
                BundleCompat.getParcelable(
                    arguments,
                    "extra_match",
                    MatchBean::class.java
                )
            val secureModeStep = arguments.getInt("extra_force_payment_secure_mode_step")
            if (matchBean != null) {
                // ViewModelProvider returns the existing view model for this fragment when there
                // is one, so the MatchBean and step passed to the factory take effect only on
                // first creation.
                baseViewModel = ViewModelProvider(
                    this,
                    TicketCheckerViewModel.provideFactory(
                        ticketCheckerViewModelFactory, matchBean, secureModeStep
                    )
                )[TicketCheckerViewModel::class.java]
                ticketCheckerViewModel = baseViewModel as TicketCheckerViewModel
                // Observers are bound to viewLifecycleOwner, so they stop with this view and are
                // registered again whenever the view is recreated.
                observeViewModel()
                observeCreditCardSecureModeError()
                observeLocationSent()
                observePassengerLocationError()
                observeIdentityDocumentRequired()
                observeOtherError()
                observeLocationFound()
                observeDriverStopped()
                observeDriverLocationError()
                observeOtherFailure()
                observeTicketSuccess()
                observeNotTogetherError()
                observeOtherCheckError()
                observeUnnamedError()
                // Starts the flow from a fully reset step state on each view creation.
                viewBinding.ticketCheckerView.setStepStates(intArrayOf(0, 0, 0))
                startCheckingPassenger()
            }
        }
    }

    /**
     * Stores the map first so drawItinerary can draw on it, then draws whatever locations the view
     * model already holds.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (!mapConfigured) {
            setUpGoogleMap(googleMap)
        }
        drawItinerary()
    }

    /**
     * Returning true consumes the click, so the map's default marker behaviour, such as centring
     * on it or opening an info window, does not happen.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }
}
