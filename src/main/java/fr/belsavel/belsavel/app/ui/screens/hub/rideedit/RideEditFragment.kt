/*
 * Runs a form for creating or editing a ride: the origin and destination come from an address
 * autocomplete activity, the day from a seven-day menu, the time from a time selector dialog and
 * the role from a menu, and a map shows the chosen points. onViewCreated builds the view model
 * from the arguments written by newInstance. It then registers observers on the view model's live
 * data, and these fill the fields, redraw the map and show the conflict, price and distance-error
 * dialogs. User input reaches the view model only through its setters, submit and
 * checkRideConflict. The first onMapReady starts the view model's loading, and onDataLoaded hands
 * the result back and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.rideedit

import app.util.DatePickerTrigger
import app.util.DateUtils
import app.util.DialogStyler
import app.util.Logger
import app.util.MapOverlays
import app.util.PaymentValidator
import app.util.ToastStyler
import app.model.AddressBean
import app.model.ride.RideBean
import app.poi.PoiUserBean
import app.callbacks2.DialogListener
import app.timeselector.SingleDayTimeListener
import app.timeselector.SingleDayTimeSelectorDialog
import app.ui.base.AppVisibility
import app.ui.base.getAnalytics
import app.ui.base.getBaseViewModel
import app.ui.base.observeBaseViewModel
import app.ui.base.setBaseViewModel
import app.ui.binding.RideEditBinding
import dialogs.InfoDialog
import dialogs.RideDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import app.data.models.UserProfile as UserBaseBean
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

// The ride form's day field is the first field of its layout.
private val RideEditBinding.dayField get() = firstField

/**
 * Hilt injects into this fragment, and the listener interfaces it implements send clicks, map
 * callbacks, time picks and field taps back into its own methods.
 */
@AndroidEntryPoint
class RideEditFragment :
    Hilt_RideEditFragment(),
    View.OnClickListener,
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    SingleDayTimeListener,
    DatePickerTrigger.FieldClickListener {

    /**
     * Passed to RideEditViewModel.createFactory together with the values read from the arguments
     * bundle, because those values are only known once the fragment exists.
     */
    @Inject
    lateinit var rideEditViewModelFactory: RideEditViewModel.AssistedFactory

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: RideEditBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only inside the arguments block of onViewCreated, before any observer or menu is
     * registered. Every listener below reads it.
     */
    private lateinit var rideEditViewModel: RideEditViewModel
    /**
     * Created in onCreate with this fragment as its listener, so a chosen time comes back through
     * onTimeSelected. presetTime is called whenever the day or the loaded ride changes, so the
     * dialog opens on the current value.
     */
    private lateinit var timeSelectorDialog: SingleDayTimeSelectorDialog
    /**
     * Stays null until onMapReady. drawItinerary does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Ensures that map setup and the view model's initialize run only on the first onMapReady of
     * this fragment instance.
     */
    private var mapInitialized = false

    /**
     * Both launchers are registered in onCreate, because registerForActivityResult must be called
     * before the fragment is started.
     */
    private lateinit var editOriginAddressActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var editDestinationAddressActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Filled by showTimeOptions with seven entries of ((label, no icon), midnight Date). Menu item
     * ids are used as indexes into it, and observeRideData searches it to label the day field.
     */
    private var dayOptions: ArrayList<Pair<Pair<String, Drawable?>, Any>> = ArrayList()

    private fun showConfirmDialog() {
        // Chooses the today, tomorrow or generic message from the current departure. The !!
        // operators require the ride data to already hold a departure time.
        val formattedDate =
            if (DateUtils.isToday(rideEditViewModel.rideData.value?.expectedDepartureTime!!)) {
                getString(R.string.pagez_dialog_edit_ride_modify_confirm_body_today)
            } else if (DateUtils.isTomorrow(rideEditViewModel.rideData.value?.expectedDepartureTime!!)) {
                getString(R.string.pagez_dialog_edit_ride_modify_confirm_body_tomorrow)
            } else {
                getString(R.string.pagez_dialog_edit_ride_modify_confirm_body)
            }

        // The yes button starts checkRideConflict and the no button only dismisses the dialog.
        val builder = AlertDialog.Builder(activity)
        builder
            .setMessage(formattedDate)
            .setPositiveButton(R.string.button_yes) { _, _ ->
                rideEditViewModel.checkRideConflict()
            }
            .setNegativeButton(R.string.button_no) { dialog, _ ->
                dialog.dismiss()
            }

        // AlertDialog builds its views during show, so the styling is applied after it.
        builder.create().also { dialog ->
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun showPriceDialog(ride: RideBean) {
        // Shows the conflicting ride. Confirming calls updateRide, and any dismissal calls
        // clearConflict so the view model drops the pending conflict.
        val dialog =
            RideDialogFragment.newInstance(ride).apply {
                this.setListener(
                    object : DialogListener {
                        override fun onDateConfirmed() {
                            rideEditViewModel.updateRide()
                        }

                        override fun onDismissed() {
                            rideEditViewModel.clearConflict()
                        }
                    },
                )
            }
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Redraws the whole itinerary. Each marker created also extends the bounds builder, so the
     * builder holds only the points that exist.
     */
    private fun drawItinerary(ride: RideBean) {
        val map = googleMap ?: return
        val builder = LatLngBounds.Builder()

        // Clearing first stops repeated rideData emissions from stacking markers and route lines.
        map.clear()

        ride.originPoi
            ?.let { poi ->
                MapOverlays
                    .createMarker(activity, builder, poi.position, 0, true, null, null, null)
                    .also { map.addMarker(it) }
            }

        ride.destinationPoi
            ?.let { poi ->
                MapOverlays
                    .createMarker(activity, builder, poi.position, 3, true, null, null, null)
                    .also { map.addMarker(it) }
            }

        if (ride.originPoi != null && ride.destinationPoi != null) {
            MapOverlays.drawRouteLine(activity, map, ride.originPoi!!.position, ride.destinationPoi!!.position)
        }
        try {
            // IllegalStateException from the camera calls is logged instead of propagated.
            if (!isAdded) return

            // With both points the camera fits them into the content width, a 200 dp height and a
            // 24 dp padding. With one point it zooms to level 11 on that point, and with none it
            // stays where it is.
            if (ride.originPoi != null && ride.destinationPoi != null) {
                // Fit both points once the layout has its width
                binding.contentLayout.post {
                    try {
                        // The posted block runs later. By then the fragment may be detached, and
                        // requireContext would throw.
                        if (!isAdded) return@post

                        val padding = 24
                        val height = 200
                        val cameraUpdate =
                            CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                binding.contentLayout.width,
                                PaymentValidator.dpToPx(requireContext(), height),
                                PaymentValidator.dpToPx(requireContext(), padding),
                            )
                        map.moveCamera(cameraUpdate)
                    } catch (ex: IllegalStateException) {
                        Logger.logError("Tamed", "drawItinerary", ex)
                    }
                }
            } else if (ride.originPoi != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(ride.originPoi!!.position!!, 11f))
            } else if (ride.destinationPoi != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(ride.destinationPoi!!.position!!, 11f))
            }
        } catch (ex: IllegalStateException) {
            Logger.logError("Tamed", "drawItinerary", ex)
        }
    }

    private fun showTimeOptions() {
        // Rebuilt from scratch on each call, so the list never holds more than seven days.
        dayOptions = ArrayList()

        // Starts at today's midnight. Each loop step adds one day, so on a Monday the labels read
        // Today, Tomorrow and then Wednesday through Sunday as full dates.
        val calendar = Calendar.getInstance()
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        repeat(7) { i ->
            val title =
                when (i) {
                    0 -> getString(R.string.day_today)
                    1 -> getString(R.string.day_tomorrow)
                    else -> DateUtils.formatFullDate(requireContext(), calendar.time)
                }
            // The `to` operator is left-associative, so this forms ((title, null), date).
            // calendar.time returns a new Date, so the next add does not change the stored
            // entries.
            dayOptions.add(title to null to calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        DatePickerTrigger.showMenu(
            activity,
            context,
            binding.dayField.editText,
            dayOptions,
            object : DatePickerTrigger.MenuItemListener {
                // The listener uses item.itemId as the index into dayOptions.
                override fun onMenuItemSelected(item: MenuItem) {
                    // Today defaults to the evening, later days to the morning
                    if (item.itemId == 0) {
                        // Today is preset to 18:00 and later days to 08:00. All three calls must
                        // run: presetTime updates the dialog, setRideTime the time field, and
                        // setRideDate the view model. For example, picking the third entry sets
                        // the departure to that day at 08:00.
                        timeSelectorDialog.presetTime(18, 0)
                        setRideTime(18, 0)
                        setRideDate(dayOptions[item.itemId].second as Date, 18, 0)
                    } else {
                        timeSelectorDialog.presetTime(8, 0)
                        setRideTime(8, 0)
                        setRideDate(dayOptions[item.itemId].second as Date, 8, 0)
                    }
                }
            },
        )
    }

    /**
     * Each menu entry carries a UserBaseBean.RideRole value. The role field's label is written by
     * observeRideData, not by this listener.
     */
    private fun showRoleOptions() {
        val options = ArrayList<Pair<Pair<String, Drawable?>, Any>>().apply {
            add(getString(R.string.pagez_home_rideform_option_conductor) to null to UserBaseBean.RideRole.driver)
            add(getString(R.string.pagez_home_rideform_option_passenger) to null to UserBaseBean.RideRole.passenger)
            add(getString(R.string.pagez_home_rideform_option_all) to null to UserBaseBean.RideRole.both)
        }
        DatePickerTrigger.showMenu(
            activity,
            context,
            binding.fourthField.editText,
            options,
            object : DatePickerTrigger.MenuItemListener {
                override fun onMenuItemSelected(item: MenuItem) {
                    rideEditViewModel.setRole(options[item.itemId].second as UserBaseBean.RideRole)
                }
            },
        )
    }

    /**
     * Only a RESULT_OK result with a PoiUserBean under "extra_poi" reaches the view model. A
     * cancelled result or a missing extra changes nothing.
     */
    private fun registerDestinationLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    val poi =
                        IntentCompat.getParcelableExtra(intent, "extra_poi", PoiUserBean::class.java)
                    poi?.let { rideEditViewModel.setDestination(it) }
                }
            }
        }

    /**
     * Mirrors registerDestinationLauncher but sets the origin instead.
     */
    private fun registerOriginLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    val poi =
                        IntentCompat.getParcelableExtra(intent, "extra_poi", PoiUserBean::class.java)
                    poi?.let { rideEditViewModel.setOrigin(it) }
                }
            }
        }

    /**
     * Every departure change from the menus and the time picker reaches the view model through
     * this method.
     */
    private fun setRideDate(
        date: Date,
        hour: Int,
        minute: Int,
    ) {
        rideEditViewModel.setDepartureTime(date, hour, minute)
    }

    /**
     * Only updates the text of the time field and does not touch the view model. The calendar
     * keeps today's date, because only the hour and minute are formatted. Nothing happens while
     * the fragment has no context.
     */
    private fun setRideTime(
        hourOfDay: Int,
        minute: Int,
    ) {
        val calendar = Calendar.getInstance()
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        context?.let {
            binding.thirdField.setText(DateUtils.formatTime(it, calendar.time))
        }
    }

    /**
     * Shown on every conflictFlag emission, with a single button that dismisses it.
     */
    private fun showInfoDialog() {
        AlertDialog.Builder(activity).apply {
            setMessage(R.string.pagez_home_btn_post_hint_conflict)
            setNeutralButton(R.string.pagez_dialog_error_btn) { dialog, _ -> dialog.dismiss() }
        }.create().also { dialog ->
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun showTimePicker() {
        // Showing a DialogFragment that is already added throws, and so does showing one while
        // detached, so both cases are skipped.
        if (isAdded && !timeSelectorDialog.isAdded) {
            timeSelectorDialog.show(childFragmentManager, "timePicker")
        }
    }

    private fun observeConflictFlag() {
        // The emitted value is ignored. Any emission shows the conflict dialog.
        rideEditViewModel.conflictFlag.observe(viewLifecycleOwner) {
            showInfoDialog()
        }
    }

    private fun observeRide() {
        // A null conflicting ride is ignored, so clearing the conflict shows nothing.
        rideEditViewModel.conflictingRide.observe(viewLifecycleOwner) { ride ->
            ride?.let { showPriceDialog(it) }
        }
    }

    private fun observeDistanceVisibility() {
        // true shows the secondary button. false hides it and drops the primary button's start
        // margin, and null changes nothing.
        rideEditViewModel.editingData
            .observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it) {
                        binding.secondaryButton.visibility = View.VISIBLE
                    } else {
                        binding.secondaryButton.visibility = View.GONE
                        (binding.primaryButton.layoutParams as LinearLayout.LayoutParams).apply {
                            marginStart = 0
                            binding.primaryButton.layoutParams = this
                        }
                    }
                }
            }
    }

    /**
     * Maps each view model event to one tracked action. The create and update events carry the
     * properties from buildAnalyticsProperties.
     */
    private fun observeActions() {
        rideEditViewModel.rideCreated.observe(viewLifecycleOwner) {
            getAnalytics().trackActionEvent("create_ride", rideEditViewModel.buildAnalyticsProperties())
        }
        rideEditViewModel.rideUpdated.observe(viewLifecycleOwner) {
            getAnalytics().trackActionEvent("update_ride", rideEditViewModel.buildAnalyticsProperties())
        }
        rideEditViewModel.availabilityChecked.observe(viewLifecycleOwner) {
            getAnalytics().trackActionEvent("delete_ride")
        }
    }

    private fun observeRideData() {
        // The observer only runs once the view lifecycle is started, which is after onViewCreated
        // has called showTimeOptions, so dayOptions is already filled when it is searched below.
        rideEditViewModel.rideData
            .observe(viewLifecycleOwner) { ride ->
                ride?.let {
                    binding.fifthField.setText(it.originPoi?.name)
                    binding.secondField.setText(it.destinationPoi?.name)

                    it.expectedDepartureTime?.let { date ->
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = date.time

                        // pos is -1 when the departure falls outside the seven listed days. For a
                        // ride ten days ahead, the field then shows the full date and is disabled,
                        // so the menu cannot change it.
                        val pos = dayOptions.indexOfFirst { d ->
                            DateUtils.isSameDay(d.second as Date, calendar.time)
                        }
                        if (pos == -1) {
                            binding.dayField.setText(DateUtils.formatFullDate(requireContext(), calendar.time))
                            binding.dayField.setEnable(false)
                        } else {
                            binding.dayField.setText(dayOptions[pos].first.first)
                        }

                        // The loaded hour and minute are pushed into both the dialog and the time
                        // field, but not back into the view model.
                        val minutes = calendar.get(Calendar.MINUTE)
                        val hours = calendar.get(Calendar.HOUR_OF_DAY)
                        timeSelectorDialog.presetTime(hours, minutes)
                        setRideTime(hours, minutes)
                    }

                    // A null role or any other value leaves the role field as it was.
                    when (it.role) {
                        RideBean.RideRole.driver -> binding.fourthField.setText(getString(R.string.pagez_home_rideform_option_conductor))
                        RideBean.RideRole.passenger -> binding.fourthField.setText(getString(R.string.pagez_home_rideform_option_passenger))
                        RideBean.RideRole.driver_or_passenger -> binding.fourthField.setText(getString(R.string.pagez_home_rideform_option_all))
                        else -> {
                        }
                    }

                    drawItinerary(it)
                }
            }
    }

    private fun observePoiError() {
        // Each error shows a dialog built from describeError and logs an event with the source
        // "ride_edit" and the error code.
        rideEditViewModel.poiError.observe(viewLifecycleOwner) { error ->
            InfoDialog.create(
                title = R.string.pagez_home_distanceerror_title,
                imgtopsrc = R.drawable.illu_car,
                message = error.describeError(requireContext(), "ride_edit"),
            ).show(childFragmentManager, "dialog")
            getAnalytics().trackActionEvent(
                "ride_distance_error_dialog_seen",
                JSONObject().apply {
                    put("from", "ride_edit")
                    put("kind", error.errorCode)
                },
            )
        }
    }

    /**
     * Routes field taps: fifthField picks the origin, secondField the destination and thirdField
     * the time. Any other field is ignored.
     */
    override fun onPlaceFieldClick(editText: TextInputEditText) {
        when {
            editText == binding.fifthField.editText -> {
                val intent = Intent(activity, AddressAutocompleteActivity::class.java)
                // The address type tells the autocomplete activity which end of the ride is being
                // chosen.
                intent.putExtra(AddressBean.EXTRA_ADDRESS_KEY_TYPE, AddressBean.AddressType.ORIGIN as Parcelable)
                editOriginAddressActivityLauncher.launch(intent)
            }
            editText == binding.secondField.editText -> {
                val intent = Intent(activity, AddressAutocompleteActivity::class.java)
                intent.putExtra(AddressBean.EXTRA_ADDRESS_KEY_TYPE, AddressBean.AddressType.DESTINATION as Parcelable)
                editDestinationAddressActivityLauncher.launch(intent)
            }
            editText == binding.thirdField.editText -> {
                showTimePicker()
            }
        }
    }

    override fun onDataLoaded() {
        // When the fragment is detached, it returns without finishing the activity.
        if (!isAdded) return
        rideEditViewModel.rideData
            .value
            ?.let {
                // With a deeplink, when daysBetweenTodayAnd returns more than -6, the end of the
                // departure day is saved as a date filter, and otherwise nothing is saved. Without
                // a deeplink, the ride is returned as the activity result under "extra_ride".
                if (rideEditViewModel.hasDeeplink) {
                    val departure = it.expectedDepartureTime
                    val maxSevenDays = departure?.let { date ->
                        if (DateUtils.daysBetweenTodayAnd(date) > -6) DateUtils.endOfDay(date) else null
                    }
                    maxSevenDays?.let { date -> rideEditViewModel.saveDateFilter(date) }
                } else {
                    val i = Intent()
                    i.putExtra("extra_ride", it)
                    activity?.setResult(Activity.RESULT_OK, i)
                }
            }
        // Runs even when rideData is empty, so the activity always finishes while the fragment is
        // added.
        activity?.finish()
    }

    override fun onLocationReceived(location: Location) {
        Logger.logVerbose("Tamed", "EditRideFragment.onLastLocationReceived($location)")
        // Centres the map on the device at zoom level 11. The redraw that follows moves the camera
        // again if the ride has points.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 11f))
        rideEditViewModel.rideData.value?.let { drawItinerary(it) }
    }

    /**
     * Returning true consumes marker clicks, so the map skips its default info window and
     * centring.
     */
    override fun onMarkerClick(marker: Marker): Boolean = true

    /**
     * Keeps the date of the current departure and replaces only the hour and minute. isAllDay is
     * ignored.
     */
    override fun onTimeSelected(
        isAllDay: Boolean,
        hourOfDay: Int,
        minute: Int,
    ) {
        val calendar = Calendar.getInstance()
        calendar.apply {
            time = rideEditViewModel.ride.expectedDepartureTime
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }

        // A departure in the past is rejected
        if (calendar.time.before(Date())) {
            Toast.makeText(activity, getString(R.string.pagez_dialog_edit_ride_time_error), Toast.LENGTH_SHORT).run {
                ToastStyler.styleToast(this).show()
            }
            return
        }

        setRideDate(calendar.time, hourOfDay, minute)
    }

    override fun getLocationPermissionRequest(): AppVisibility = AppVisibility.Background

    override fun onClick(view: View) {
        when (view.id) {
            // The primary button submits directly. The secondary button first asks for
            // confirmation.
            binding.primaryButton.id -> rideEditViewModel.submit()
            binding.secondaryButton.id -> showConfirmDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeSelectorDialog = SingleDayTimeSelectorDialog(this)
        // Both launchers are registered here so they exist before the view is created and any
        // field can be tapped.
        editOriginAddressActivityLauncher = registerOriginLauncher()
        editDestinationAddressActivityLauncher = registerDestinationLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RideEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view is destroyed while the binding is still set, because binding is unreadable
        // after the next line.
        binding.mapView.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses a safe call because this callback can arrive while there is no view.
        _binding?.mapView?.onLowMemory()
    }

    /**
     * Keeps the newest map reference on every call, but map setup and the view model's initialize
     * run only once.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (!isAdded) return
        this.googleMap = googleMap
        if (!mapInitialized) {
            if (isAdded) {
                MapOverlays.setupGoogleMap(
                    context = requireContext(),
                    map = googleMap,
                    markerClickListener = this,
                )
            }
            mapInitialized = true
            rideEditViewModel.initialize()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing during pause can throw. Those exceptions are swallowed so the pause
        // completes.
        timeSelectorDialog.run {
            if (isAdded) {
                try {
                    this.dismiss()
                } catch (_: NullPointerException) {
                } catch (_: IllegalStateException) {
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The map view, field taps and buttons are wired first. They do not depend on the view
        // model.
        MapOverlays.setupMapView(this, savedInstanceState, binding.mapView, this)
        DatePickerTrigger.bindFieldClick(activity, binding.fifthField.editText, this)
        DatePickerTrigger.bindFieldClick(activity, binding.secondField.editText, this)
        DatePickerTrigger.bindFieldClick(activity, binding.thirdField.editText, this)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)

        arguments?.let {
            val editMode = it.getBoolean("extra_edit_mode")
            // An absent ride is replaced with an empty RideBean.
            val ride = BundleCompat.getParcelable(it, "extra_ride", RideBean::class.java) ?: RideBean()
            val extraBelsavelEvent = it.getBoolean("has_extra_belsavel_event")
            val prepareEditRideData = it.getString("extra_base64_prepare_edit_ride_data")

            val modelFactory =
                RideEditViewModel.createFactory(
                    assistedFactory = rideEditViewModelFactory,
                    editMode = editMode,
                    ride = ride,
                    extraBelsavelEvent = extraBelsavelEvent,
                    prepareEditRideData = prepareEditRideData,
                )
            // Scoped to this fragment, so an existing view model survives configuration changes.
            // The factory, and with it the new arguments, is only used when no instance exists
            // yet.
            val owner = ViewModelProvider(this, modelFactory)

            // The base class keeps the shared reference, and the local field is its cast copy.
            setBaseViewModel(owner.get(RideEditViewModel::class.java))
            rideEditViewModel = getBaseViewModel() as RideEditViewModel

            observeBaseViewModel()
            observeConflictFlag()
            observeRide()
            observeRideData()
            observeDistanceVisibility()
            observePoiError()
            observeActions()
            // Both menus are built after the observers are registered. observeRideData relies on
            // dayOptions being filled before its first delivery.
            showTimeOptions()
            showRoleOptions()
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated, or the values fall back to
         * false, null or an empty ride.
         */
        fun newInstance(
            editMode: Boolean,
            ride: RideBean?,
            hasExtraBelsavelEvent: Boolean,
            prepareEditRideData: String?,
        ) = RideEditFragment().apply {
            arguments =
                Bundle().apply {
                    putBoolean("extra_edit_mode", editMode)
                    putParcelable("extra_ride", ride)
                    putBoolean("has_extra_belsavel_event", hasExtraBelsavelEvent)
                    putString("extra_base64_prepare_edit_ride_data", prepareEditRideData)
                }
        }
    }
}
