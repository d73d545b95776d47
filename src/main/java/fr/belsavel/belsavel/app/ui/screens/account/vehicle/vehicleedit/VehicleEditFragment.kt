/*
 * Runs a vehicle edit form in which each tapped field opens a picker activity, the picker's result
 * is pushed into the view model, and the view model's LiveData redraws the form and can end the
 * host activity. Result launchers are registered in onCreate, before the fragment starts, as
 * AndroidX requires, while the view binding lives only between onCreateView and onDestroyView.
 * onViewCreated wires the listeners, obtains the view model, attaches the observers and only then
 * starts loading brands. Observers of saveErrorLiveData and resetErrorLiveData set RESULT_OK and
 * finish the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.VehicleEditBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality.VehicleAirQualityActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.color.VehicleColorActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate.VehiclePlateActivity
import app.data.models.Vehicle
import beans.VehicleBrandModelBean
import app.util.AppResources
import app.util.DatePickerTrigger
import app.util.setOnFieldClickListener
import app.util.setupPopupMenu
import app.util.DialogStyler
import app.util.Logger
import vehicle.viewmodel.VehicleViewModel as VehicleEditViewModel

/**
 * Serves as both the button click listener and the DatePickerTrigger field listener, so onClick
 * and onFieldClick each tell their sources apart by comparing ids or EditText instances.
 */
@AndroidEntryPoint
class VehicleEditFragment : Hilt_VehicleEditFragment(), View.OnClickListener, DatePickerTrigger.FieldClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once they
     * are destroyed.
     */
    private var _binding: VehicleEditBinding? = null

    /**
     * Assigned in onViewCreated; the launcher callbacks below read it, and results are delivered
     * only once the fragment is started, which is after that assignment.
     */
    private lateinit var vehicleEditViewModel: VehicleEditViewModel

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: VehicleEditBinding
        get() = _binding!!

    /**
     * Each of the five launchers matches one picker activity and feeds its result into one
     * view-model setter.
     */
    private lateinit var selectBrandActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var selectModelActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var selectPlateActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var selectColorActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var selectAirQualityActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cancelled results, missing extras and a missing bean are all ignored, so the current
        // brand stays as it is.
        selectBrandActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        // Returns null when the key is absent or holds another type, which the
                        // check below handles.
                        val vehicleBrandModelBean = BundleCompat.getParcelable(
                            bundle,
                            VehicleBrandModelBean.EXTRA_BRAND,
                            VehicleBrandModelBean::class.java,
                        )
                        if (vehicleBrandModelBean != null) {
                            vehicleEditViewModel.selectBrand(
                                vehicleBrandModelBean.id,
                                vehicleBrandModelBean.getName(),
                            )
                        }
                    }
                }
            }

        selectModelActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        val vehicleBrandModelBean = BundleCompat.getParcelable(
                            bundle,
                            VehicleBrandModelBean.EXTRA_BRAND,
                            VehicleBrandModelBean::class.java,
                        )
                        if (vehicleBrandModelBean != null) {
                            // The brand and model pickers both return their choice under
                            // EXTRA_BRAND; this launcher's choice is the model.
                            vehicleEditViewModel.selectModel(
                                vehicleBrandModelBean.id,
                                vehicleBrandModelBean.getName(),
                            )
                        }
                    }
                }
            }

        selectPlateActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The plate picker answers with a String under "extra_plate"; if it is null,
                    // the plate is left unchanged.
                    val plateNumber = result.data?.extras?.getString(
                        "extra_plate",
                    )
                    if (plateNumber != null) {
                        vehicleEditViewModel.setPlate(plateNumber)
                    }
                }
            }

        selectColorActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Same pattern as the plate: only a non-null string under "extra_color"
                    // reaches setColor.
                    val color = result.data?.extras?.getString("extra_color")
                    if (color != null) {
                        vehicleEditViewModel.setColor(color)
                    }
                }
            }

        selectAirQualityActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The air-quality picker answers with a String under "extra_air_quality",
                    // which is stored through setAirQualityClass.
                    val color = result.data?.extras?.getString(
                        "extra_air_quality",
                    )
                    if (color != null) {
                        vehicleEditViewModel.setAirQualityClass(color)
                    }
                }
            }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = VehicleEditBinding.inflate(inflater, container, false)
        .also {
            _binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()

        // From here on, any read of binding throws instead of touching a stale view tree.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The remote flag decides whether contentLayout shows; GONE also frees its space in the
        // layout.
        if (RemoteConfigStore.instance(requireContext())
                .getBoolean("has_vehicle_air_quality_feature")
        ) {
            binding.contentLayout.setVisibility(View.VISIBLE)
        } else {
            binding.contentLayout.setVisibility(View.GONE)
        }

        // All five fields route their taps to onFieldClick on this fragment.
        DatePickerTrigger.setOnFieldClickListener(activity, binding.secondField.editText, this)
        DatePickerTrigger.setOnFieldClickListener(activity, binding.fourthField.editText, this)
        DatePickerTrigger.setOnFieldClickListener(activity, binding.thirdField.editText, this)
        DatePickerTrigger.setOnFieldClickListener(activity, binding.firstField.editText, this)
        DatePickerTrigger.setOnFieldClickListener(activity, binding.fifthField.editText, this)

        binding.secondClearButton.setOnClickListener(this)

        binding.clearButton.setOnClickListener(this)

        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)

        // Scoped to this fragment, so it outlives configuration changes; the inherited
        // baseViewModel is cast to get the typed API.
        baseViewModel = ViewModelProvider(this).get(VehicleEditViewModel::class.java)
        vehicleEditViewModel = baseViewModel as VehicleEditViewModel

        observeViewModel()
        observeFieldsVisibility()
        observeVehicle()
        observeUpdateSuccess()
        observeSaveSuccess()

        // Needs both binding and the view model, so it runs only after both are set.
        showSeatCountPicker()

        // Started last, once every observer is attached.
        vehicleEditViewModel.loadBrands()
    }

    /**
     * All four buttons share this listener; a view with any other id does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == binding.clearButton.id) {
            showTamedInfoDialog()
        } else if (v.id == binding.secondClearButton.id) {
            showVehicleInfoDialog()
        } else if (v.id == binding.primaryButton.id) {
            // Validation and saving happen in the view model; the outcome comes back through the
            // observers registered above.
            vehicleEditViewModel.validateAndSubmit()
        } else if (v.id == binding.secondaryButton.id) {
            showDeleteDialog()
        }
    }

    /**
     * Both info dialogs use the tag "dialog" on the child fragment manager.
     */
    private fun showTamedInfoDialog() {
        InfoDialog.create(
            titleResId = R.string.info_dialog_title_tamed,
            messageResId = R.string.info_dialog_description_tamed,
            messageArgument = getString(R.string.info_dialog_description_tamed, "Ta\u2019Med"),
        ).show(childFragmentManager, "dialog")
    }

    private fun showVehicleInfoDialog() {
        InfoDialog.create(
            titleResId = R.string.info_dialog_title_vehicle,
            messageResId = R.string.info_dialog_description_vehicle,
        ).show(childFragmentManager, "dialog")
    }

    override fun onFieldClick(editText: TextInputEditText) {
        if (editText == binding.secondField.editText) {
            // Opens the brand picker only once brands are loaded; while the list is empty, a tap
            // does nothing.
            if (vehicleEditViewModel.brands.isNotEmpty()) {
                val intent = Intent(activity, VehicleBrandActivity::class.java)
                // Brands are sent as beans with a null third value, while models below carry their
                // categoryName there.
                intent.putParcelableArrayListExtra(VehicleBrandModelBean.EXTRA_BRANDS, ArrayList(vehicleEditViewModel.brands.map { VehicleBrandModelBean(it.id, it.name, null) }))
                selectBrandActivityLauncher.launch(intent)
            }
        } else if (editText == binding.fourthField.editText) {
            if (vehicleEditViewModel.models.isNotEmpty()) {
                val intent = Intent(activity, VehicleBrandActivity::class.java)
                intent.putParcelableArrayListExtra(VehicleBrandModelBean.EXTRA_BRANDS, ArrayList(vehicleEditViewModel.models.map { VehicleBrandModelBean(it.id, it.name, it.categoryName) }))
                // The vehicle's current modelClass goes along so the picker can mark it; it is
                // null when no vehicle is loaded yet.
                intent.putExtra(
                    VehicleBrandModelBean.EXTRA_SELECTED_MODEL,
                    vehicleEditViewModel.vehicleLiveData.value?.modelClass,
                )
                selectModelActivityLauncher.launch(intent)
            }
        } else if (editText == binding.thirdField.editText) {
            // The current color, possibly null, is sent back under the same key the picker
            // returns.
            val color = vehicleEditViewModel.vehicleLiveData.value?.color
            val intent = Intent(activity, VehicleColorActivity::class.java)
            intent.putExtra("extra_color", color)
            selectColorActivityLauncher.launch(intent)
        } else if (editText == binding.firstField.editText) {
            val airQualityClass = vehicleEditViewModel.vehicleLiveData.value?.airQualityClass
            val intent = Intent(activity, VehicleAirQualityActivity::class.java)
            intent.putExtra("extra_air_quality", airQualityClass)
            selectAirQualityActivityLauncher.launch(intent)
        } else if (editText == binding.fifthField.editText) {
            // The plate picker starts without the current plate.
            val intent = Intent(activity, VehiclePlateActivity::class.java)
            selectPlateActivityLauncher.launch(intent)
        }
    }

    private fun observeUpdateSuccess() {
        // Any emitted value, true or false, logs the analytics events and closes the screen with
        // the current vehicle attached.
        vehicleEditViewModel.saveErrorLiveData.observe(viewLifecycleOwner) { updated: Boolean ->
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_vehicle")

            val intent = Intent()
            // If vehicleLiveData has no value yet, the extra is put as null.
            intent.putExtra(Vehicle.EXTRA_VEHICLE, vehicleEditViewModel.vehicleLiveData.value)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun observeSaveSuccess() {
        // Like the observer above, but the result intent carries no vehicle extra.
        vehicleEditViewModel.resetErrorLiveData.observe(viewLifecycleOwner) { updated: Boolean ->
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_vehicle")

            val intent = Intent()
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun observeFieldsVisibility() {
        // With no vehicle, the delete button is hidden and the primary button's start margin is
        // set to 0 so it does not leave a gap.
        vehicleEditViewModel.hasVehicleLiveData.observe(viewLifecycleOwner) { hasVehicle: Boolean ->
            if (hasVehicle) {
                binding.secondaryButton.setVisibility(View.VISIBLE)
            } else {
                binding.secondaryButton.setVisibility(View.GONE)
                // The cast requires primaryButton's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                val buttonLayoutParams = binding.primaryButton.layoutParams
                    as LinearLayout.LayoutParams
                buttonLayoutParams.setMarginStart(0)
                // Reassigning the params makes the view lay itself out again with the new margin.
                binding.primaryButton.setLayoutParams(buttonLayoutParams)
            }
        }
    }

    private fun observeVehicle() {
        vehicleEditViewModel.vehicleLiveData.observe(viewLifecycleOwner) { vehicle: Vehicle? ->
            Logger.logVerbose("Tamed", "EditVehicleFragment.subscribeVehicle() $vehicle")
            // A null vehicle leaves the fields showing whatever they last held.
            if (vehicle != null) {
                binding.secondField.setText(vehicle.modelClass)
                binding.fourthField.setText(vehicle.modelLocalizedName)

                // The model can only be picked once a brand is set
                binding.fourthField.setFieldEnabled(vehicle.modelClass != null)

                // With no color, thirdField keeps its previous text and is not cleared.
                if (vehicle.color != null) {
                    binding.thirdField.setText(
                        AppResources.getClassLocalizedName(requireContext(), vehicle.color),
                    )
                }

                // Zero or a negative count shows an empty field, so 4 shows "4" and 0 shows "".
                if (vehicle.typeSeatCount > 0) {
                    binding.sixthField.setText(vehicle.typeSeatCount.toString())
                } else {
                    binding.sixthField.setText("")
                }
                binding.firstField.setText(AppResources.getClassTitle(requireContext(), vehicle.airQualityClass))

                binding.fifthField.setText(vehicle.graphicPlate)
            }
        }
    }

    private fun showDeleteDialog() {
        // Confirming calls resetForm and cancelling only dismisses; no other path closes the
        // screen from here.
        val builder = AlertDialog.Builder(activity)

        builder.setMessage(getString(R.string.dialog_message_delete_vehicle))
            .setPositiveButton(
                R.string.dialog_positive_button,
            ) { dialog, id ->
                vehicleEditViewModel.resetForm()
            }
            .setNegativeButton(
                R.string.dialog_negative_button,
            ) { dialog, id ->
                dialog.dismiss()
            }

        val dialog = builder.create()
        dialog.show()

        // Styled after show(), once the dialog's views exist.
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Show Picker to select seat count value
     */
    private fun showSeatCountPicker() {
        // Each entry is ((label, null), seatCount), so with a max of 5 the labels run "1" to "5"
        // and the values 1 to 5; a max of 0 or less leaves the menu empty.
        val values = ArrayList<Pair<Pair<String, Any?>, Any?>>()
        for (i in 1..RemoteConfigStore.instance(requireContext()).getInt("seat_count_max")) {
            values.add(Pair(Pair(i.toString(), null), i))
        }
        DatePickerTrigger.setupPopupMenu(
            activity,
            context,
            binding.sixthField.editText,
            values,
            object : DatePickerTrigger.MenuItemListener {
                override fun onItemSelected(item: MenuItem) {
                    // itemId is used as a 0-based index into values, so itemId 2 gives seat count
                    // 3; this holds only if setupPopupMenu numbers the items in list order.
                    val seatCount = values[item.itemId].second as Int
                    vehicleEditViewModel.setTypeId(seatCount)
                }
            },
        )
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): VehicleEditFragment {
            return VehicleEditFragment()
        }
    }
}
