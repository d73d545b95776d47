/*
 * Runs a form for creating or editing a user point of interest, with a map preview beside
 * description, name and kind fields. onViewCreated builds a PoiEditViewModel from the fragment
 * arguments and subscribes to its LiveData. The model is started only in onMapReady, so POI data
 * arrives when the map can draw it. User input goes the other way: radio changes write
 * poiUser.kind and redraw, the address field opens an autocomplete screen whose result goes to
 * updatePoiFields, and the buttons save or delete after confirmation. Success events finish the
 * hosting activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit

import app.model.AddressBean
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.base.AppVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MapFormBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import javax.inject.Inject
import app.poi.PoiSearchResultBean
import app.poi.PoiUserBean
import app.util.DatePickerTrigger
import app.util.DateUtils
import app.util.DialogStyler
import app.util.Logger
import app.util.MapOverlays

@AndroidEntryPoint
class PoiEditFragment : Hilt_PoiEditFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, DatePickerTrigger.FieldClickListener {

    /**
     * Hilt injects this assisted factory; onViewCreated combines it with the edit mode and POI
     * from the arguments.
     */
    @Inject
    internal lateinit var poiEditViewModelFactory: PoiEditViewModel.AssistedFactory
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: MapFormBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only inside the arguments block of onViewCreated; onMapReady, onClick and
     * onCheckedChanged all dereference it.
     */
    private lateinit var poiEditViewModel: PoiEditViewModel
    private lateinit var editAddressActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until onMapReady; until then applyPoi does nothing.
     */
    private var googleMap: GoogleMap? = null
    private var mapSetupDone = false

    /**
     * Registered from onCreate because registerForActivityResult must be called before the
     * fragment starts. Cancelled results, or results without a PoiSearchResultBean under
     * EXTRA_POI, are ignored.
     */
    private fun createAddressLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // get address and store for later save operation
                val poiSearchResultBean = result.data?.let {
                    IntentCompat.getParcelableExtra(
                        it,
                        EXTRA_POI,
                        PoiSearchResultBean::class.java
                    )
                }
                if(poiSearchResultBean != null) {
                    // update text field and poi
                    poiEditViewModel.updatePoiFields(
                        poiSearchResultBean.description.toString(),
                        poiSearchResultBean.street,
                        poiSearchResultBean.postalCode,
                        poiSearchResultBean.city,
                        poiSearchResultBean.country,
                        poiSearchResultBean.position,
                    )
                }
            }
        }
    }

    /**
     * Each deleteConflict emission shows a one-button warning; styling is applied after show().
     */
    private fun observeDeleteConflict() {
        poiEditViewModel.deleteConflict.observe(viewLifecycleOwner, {
            val builder: android.app.AlertDialog.Builder =
                android.app.AlertDialog.Builder(activity)
            builder
                .setMessage(R.string.delete_zone_rides_conflict)
                .setNeutralButton(R.string.dismiss_warning) { dialog, _ -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        })
    }

    /**
     * Editing shows the secondary (delete) button. Adding hides it and zeroes the primary button's
     * start margin. The cast assumes the primary button sits in a LinearLayout.
     */
    private fun observeEditMode() {
        poiEditViewModel.editModeLiveData.observe(viewLifecycleOwner, { editMode ->
            if (editMode != null) {
                if (editMode) {
                    binding.secondaryButton.visibility = View.VISIBLE
                } else {
                    binding.secondaryButton.visibility = View.GONE
                    val layoutParams = binding.primaryButton.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = 0
                    binding.primaryButton.layoutParams = layoutParams
                }
            }
        })
    }

    /**
     * Only updateSuccess returns a result: the view model's poiUser under EXTRA_POI with
     * RESULT_OK. createSuccess and deleteSuccess finish without setting one.
     */
    private fun observeSuccessEvents() {
        // exiting the screen
        poiEditViewModel.updateSuccess.observe(viewLifecycleOwner, {
            analyticsManager.trackEvent("create_poi")
            val result = Intent()
            result.putExtra(PoiEditFragment.EXTRA_POI, poiEditViewModel.poiUser)
            activity?.setResult(Activity.RESULT_OK, result)
            activity?.finish()
        })
        poiEditViewModel.createSuccess.observe(viewLifecycleOwner, {
            analyticsManager.trackEvent("update_poi")
            activity?.finish()
        })
        // poi deleted
        poiEditViewModel.deleteSuccess.observe(viewLifecycleOwner, {
            analyticsManager.trackEvent("delete_poi")
            activity?.finish()
        })
    }

    /**
     * Each emission overwrites both text fields and the radio selection. Kinds other than home and
     * work select the third button. radioGroup.check fires onCheckedChanged when the selection
     * changes, which writes the kind back into poiEditViewModel.poiUser and calls applyPoi, so the
     * map can be redrawn twice for one emission.
     */
    private fun observePoiUser() {
        poiEditViewModel.poiUserLiveData.observe(viewLifecycleOwner,
            { poiUser ->
                binding.textField.setText(poiUser.description)
                binding.secondTextField.setText(poiUser.name)
                when (poiUser.kind) {
                    PoiUserBean.PoiUserKind.home -> binding.radioGroup.check(R.id.firstRadioButton)
                    PoiUserBean.PoiUserKind.work -> binding.radioGroup.check(R.id.secondRadioButton)
                    else -> {
                        binding.radioGroup.check(R.id.thirdRadioButton)
                    }
                }
                applyPoi(poiUser)
            })
    }

    private fun observeRideConflict() {
        poiEditViewModel.rideConflict.observe(viewLifecycleOwner, {
            // The string resource holds a placeholder that String.format fills with the
            // conflicting ride's expected departure time, formatted by DateUtils.
            val message = getString(R.string.date_while_deleting_ride)
            val messageWithLiminkDate = String.format(
                message, DateUtils.formatFullDate(
                    requireContext(),
                    it.expectedDepartureTime
                )
            )
            val builder: android.app.AlertDialog.Builder =
                android.app.AlertDialog.Builder(activity)
            builder
                .setMessage(messageWithLiminkDate)
                .setNeutralButton(R.string.dismiss_warning) { dialog, _ -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        })
    }

    /**
     * Does nothing without a map. Otherwise it clears the map, adds one marker at the POI position
     * and centres there at zoom 11. With a null position the map is only cleared and the camera
     * stays put. The isAdded checks keep activity usable for createMarker.
     */
    private fun applyPoi(poi: PoiUserBean) {
        googleMap?.let { googleMap ->
            val boundsBuilder = LatLngBounds.Builder()
            if (isAdded) {
                googleMap.clear()
            }
            // add marker
            val markerType = if (poi.kind == PoiUserBean.PoiUserKind.home) {
                4
            } else if (poi.kind == PoiUserBean.PoiUserKind.work) {
                5
            } else {
                6
            }
            if (isAdded) {
                poi.position?.let {
                    googleMap.addMarker(
                        MapOverlays.createMarker(
                            activity,
                            boundsBuilder,
                            it,
                            markerType,
                            isActive = true,
                            tripParticipantId = null,
                            title = null,
                            snippet = null,
                        )
                    )
                }
            }
            // An IllegalStateException from moveCamera is logged and swallowed, so the marker
            // stays drawn.
            try {
                if (isAdded) {
                    // center on marker
                    poi.position?.let {
                        googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            it,
                            11.0f
                        )
                    ) }
                }
            } catch (e: IllegalStateException) {
                Logger.error("Tamed", "drawItinerary", e)
            }
        }
    }

    /**
     * Deletion happens only from the positive button; the negative button just dismisses.
     */
    private fun showDeleteConfirmation() {
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
        builder
            .setMessage(R.string.delete_zone_question)
            .setPositiveButton(R.string.delete_ride) { _, _ -> poiEditViewModel.deletePoi() }
            .setNegativeButton(R.string.cancel_association) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Only the address field (textField) opens autocomplete, requesting a NEW address. The answer
     * comes back through the launcher's callback in createAddressLauncher.
     */
    override fun onFieldClick(editText: TextInputEditText) {
        if (editText == binding.textField.editText) {
            val intent = Intent(
                activity,
                AddressAutocompleteActivity::class.java
            )
            intent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.NEW as Parcelable)
            editAddressActivityLauncher.launch(intent)
        }
    }

    /**
     * Centres on the device location first. If a POI is already loaded, applyPoi then moves the
     * camera to the POI position when it has one, so the POI wins.
     */
    override fun onLocationReceived(location: Location) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    location.latitude,
                    location.longitude
                ), 11.0f
            )
        )
        poiEditViewModel.poiUserLiveData.value?.let { applyPoi(it) }
    }

    override fun getLocationPermissionRequest() = AppVisibility.Background

    /**
     * Mutates the view model's poiUser directly, with no LiveData emission, then redraws so the
     * marker type matches. An unknown id leaves the kind unchanged but still redraws.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        Logger.verbose("Tamed", "PoiEditFragment.onCheckedChanged checkedId = $checkedId")
        when (checkedId) {
            R.id.firstRadioButton -> poiEditViewModel.poiUser.kind = PoiUserBean.PoiUserKind.home
            R.id.secondRadioButton -> poiEditViewModel.poiUser.kind = PoiUserBean.PoiUserKind.work
            R.id.thirdRadioButton -> poiEditViewModel.poiUser.kind = PoiUserBean.PoiUserKind.other
        }
        applyPoi(poiEditViewModel.poiUser)
    }

    /**
     * Save passes the raw checked radio id rather than a kind; delete goes through
     * showDeleteConfirmation first.
     */
    override fun onClick(view: View) {
        if (view.id == binding.primaryButton.id) {
            poiEditViewModel.savePoi(
                binding.textField.text.toString(),
                binding.secondTextField.text.toString(),
                binding.radioGroup.checkedRadioButtonId
            )
        } else if (view.id == binding.secondaryButton.id) {
            showDeleteConfirmation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, once per fragment instance, so the launcher outlives view recreation.
        editAddressActivityLauncher = createAddressLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MapFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses the nullable binding because this callback can arrive while no view exists.
        _binding?.mapView?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = binding.mapView
        MapOverlays.setupMapView(this, savedInstanceState, mapView, this)
        DatePickerTrigger.attach(activity, binding.textField.editText, this)
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        // Without arguments no view model is created and no observers are attached.
        arguments?.let {
            val editMode = it.getBoolean(EXTRA_EDIT_MODE)
            // A missing POI falls back to a new PoiUserBean; newInstance stores null when called
            // with null.
            val poiUser = BundleCompat.getParcelable(it, EXTRA_POI, PoiUserBean::class.java)?: PoiUserBean()
            val factory =
                PoiEditViewModel.provideFactory(poiEditViewModelFactory, editMode, poiUser)
            // ViewModelProvider returns the existing model after a configuration change, so the
            // factory's editMode and poiUser only take effect the first time. The model is kept
            // both in the inherited baseViewModel and in the typed field.
            baseViewModel = ViewModelProvider(this, factory).get(PoiEditViewModel::class.java)
            poiEditViewModel = baseViewModel as PoiEditViewModel
            // observe viewModel
            observePoiUser()
            observeEditMode()
            observeSuccessEvents()
            observeDeleteConflict()
            observeRideConflict()
            observeViewModel()
        }
    }

    /**
     * Returning true consumes the click, so Google Maps' default marker-click behaviour does not
     * run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored even when setup is skipped, so later applyPoi calls can still draw.
        this.googleMap = googleMap
        if (!mapSetupDone && isAdded) {
            val context = requireContext()
            MapOverlays.setupGoogleMap(context, googleMap, markerClickListener = this)
            // Starting the model here means POI emissions reach observePoiUser when googleMap is
            // already set and applyPoi can draw.
            poiEditViewModel.start()
        }
    }

    companion object {
        const val EXTRA_EDIT_MODE = "extra_edit_mode"
        /**
         * The same key names the POI in the fragment arguments, the activity intent, the
         * autocomplete result and the result returned on update.
         */
        const val EXTRA_POI = "extra_poi"

        /**
         * Returns a new PoiEditFragment with its arguments set.
         * @param poiUser to be edited or null to create a new one
         */
        fun newInstance(editMode: Boolean, poiUser: PoiUserBean?): PoiEditFragment {
            val fragment = PoiEditFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_EDIT_MODE, editMode)
            // A null poiUser is stored as null here and replaced by a new PoiUserBean in
            // onViewCreated.
            args.putParcelable(EXTRA_POI, poiUser)
            fragment.arguments = args
            return fragment
        }
    }
}
