/*
 * Regular-ride version of the address picker: it fixes the address types to ORIGIN and DESTINATION
 * and wires one RideEditViewModel instance as both the base view model and its own. The ride is
 * loaded once the map is ready, and origin or destination picks that are user POIs are pushed to
 * the view model. The submit button starts a compatibility check. An error raises an info dialog
 * and an analytics event, while success shows a toast and finishes the activity with RESULT_OK.
 * Each ride state emission shows a dialog describing the ride's next date.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.model.AddressBean
import org.json.JSONObject
import app.poi.PoiBean
import app.poi.PoiUserBean
import app.ui.ride.PoiSelectionViewModel as BaseRegularRideAddressesViewModel
import app.ui.ride.RideEditViewModel as RegularRideAddressesViewModel
import app.ui.base.getAnalyticsManager
import app.ui.base.getBaseViewModel
import app.ui.base.setBaseViewModel
import app.util.DateUtils
import app.util.DialogStyler
import app.util.ToastStyler
import java.util.Locale

/**
 * Allows to select the origin and destination of a regular ride if exists
 */
@AndroidEntryPoint
class RegularRideAddressesFragment : Hilt_RegularRideAddressesFragment() {

    private lateinit var regularRideAddressesViewModel: RegularRideAddressesViewModel

    /**
     * DESTINATION is not WORK, so the base class uses the orange circle and the generic
     * destination title.
     */
    public override fun getDestinationType(): AddressBean.AddressType  = AddressBean.AddressType.DESTINATION

    /**
     * ORIGIN is not HOME, so the base class uses the green circle and the generic title.
     */
    public override fun getOriginType() : AddressBean.AddressType = AddressBean.AddressType.ORIGIN

    /**
     * Tracked only once per edition, because the base class calls this hook only on the first
     * search.
     */
    public override fun onAddressSearchStarted() {
        getAnalyticsManager().trackActionEvent("update_regular_ride_poi_started")
    }

    /**
     * Only user-saved POIs are forwarded; any other POI is shown on the map but not sent to
     * updateOriginPoi.
     */
    public override fun onOriginPoiSelected(poiBean: PoiBean) {
        (poiBean as? PoiUserBean)?.let { userPoi ->
            regularRideAddressesViewModel.updateOriginPoi(userPoi)
        }
    }

    public override fun onDestinationPoiSelected(poiBean: PoiBean) {
        (poiBean as? PoiUserBean)?.let { userPoi ->
            regularRideAddressesViewModel.updateDestinationPoi(userPoi)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().title.text = getString(R.string.regular_ride_addresses_subtitle)
        getBinding().submitButton.setOnClickListener(this)

        // View model
        setBaseViewModel(ViewModelProvider(this).get(RegularRideAddressesViewModel::class.java))
        // Both casts take the same instance, so RideEditViewModel must be a PoiSelectionViewModel.
        // This must run before the observe calls, since observeOriginPoi reads the base field.
        baseRegularRideAddressesViewModel = getBaseViewModel() as BaseRegularRideAddressesViewModel
        regularRideAddressesViewModel = getBaseViewModel() as RegularRideAddressesViewModel
        observeViewModel()
        observeOriginPoi()
        observeDestinationPoi()
        observeUpdateCompleted()
        observeCompatibilityError()
        observeRideDate()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        // Runs after super has stored the map, so the POIs loaded from the ride can be drawn; it
        // runs again whenever onMapReady is called again.
        regularRideAddressesViewModel.loadRide()
    }

    override fun onClick(view: View) {
        // Only the submit button is handled; the outcome arrives through the compatibility error
        // or ride created observers.
        if (view.id == getBinding().submitButton.id) {
            regularRideAddressesViewModel.checkPoiCompatibility()
        }
    }

    private fun observeRideDate() {
        // Every emission shows a dialog, and a null ride shows the default message.
        regularRideAddressesViewModel.rideState.observe(viewLifecycleOwner) { ride ->
            var dateMessage = getString(R.string.regular_ride_addresses_date_default)

            if (ride != null) {
                // A non-null ride must carry a departure time, or this throws.
                val departure = ride.expectedDepartureTime!!
                var next = getString(R.string.calendar_date_next)
                // Example: a departure today keeps the "next" string; a departure on another day
                // uses its formatted weekday, lowercased with Locale.ROOT.
                if (!DateUtils.isToday(departure)) {
                    val dayOfWeek = DateUtils.formatWeekday(requireContext(), departure)
                    next = dayOfWeek.lowercase(Locale.ROOT)
                }
                dateMessage = String.format(getString(R.string.regular_ride_addresses_date_desc), next)
            }

            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(R.string.regular_ride_addresses_date_title)
            dialog.setMessage(dateMessage)
            dialog.setPositiveButton(
                getString(R.string.ok)
            ) { _, _ -> }
            val alertDialog : AlertDialog = dialog.create()
            alertDialog.show()
            // Styling is applied after show().
            DialogStyler.styleDialog(activity, alertDialog)
        }
    }

    private fun observeUpdateCompleted() {
        // The event's payload is ignored; any emission counts as a completed update.
        regularRideAddressesViewModel.rideCreatedEvent.observe(viewLifecycleOwner) { _ ->
            getAnalyticsManager().trackActionEvent("update_regular_ride_poi_completed")
            val toast = Toast.makeText(activity, getString(R.string.regular_ride_addresses_updated), Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
            // If the fragment is detached, activity is null, and setting the result and finishing
            // are both skipped.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun observeCompatibilityError() {
        regularRideAddressesViewModel.poiCompatibilityErrorEvent.observe(viewLifecycleOwner) { exception ->
            // Show dialog with appropriate message
            val poiErrorDialog : InfoDialog = InfoDialog.create(
                R.string.ride_origin_destination_empty_field_title,
                imageRes = R.drawable.ic_no_results,
                descString = exception.describeError(requireContext(), "regular_ride"))
            // The message comes from the exception itself, given the "regular_ride" context.
            poiErrorDialog.show(childFragmentManager, "dialog")
            // Track error dialog display
            val attributes = JSONObject()
            attributes.put("from", "regular_ride")
            // Attributes are from="regular_ride" and kind set to the exception's errorCode.
            attributes.put("kind", exception.errorCode)
            getAnalyticsManager().trackActionEvent("ride_distance_error_dialog_seen", attributes)
        }
    }

    companion object {
        /**
         * Takes no arguments; everything the screen needs comes from the view model.
         */
        fun createInstance(): RegularRideAddressesFragment {
            return RegularRideAddressesFragment()
        }
    }
}
