/*
 * Shows a delivery form for a slot machine gift and passes the user's choice to
 * SlotMachineDeliveryViewModel. The gift arrives as a Parcelable argument set by newInstance.
 * onViewCreated uses it to build a fragment-scoped view model through the injected assisted
 * factory, subscribes to its LiveData and calls loadUserMe. The result's delivery mode decides
 * which rows are visible and whether the address picker activity is launched first. The picked
 * address comes back through the launcher registered in onCreate, which stores it and calls
 * loadUserMe again. Submit hands the field texts to validateAndSubmit, cancel asks for
 * confirmation before deliverWithoutDetails, and both completion events close the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.SlotMachineDeliveryBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import app.parcel.Gift as SlotMachineResultBean
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.addresspicker.SlotMachineAddressPickerActivity
import javax.inject.Inject
import app.model.AddressBean
import app.util.DialogStyler
import app.util.ToastStyler

@AndroidEntryPoint
class SlotMachineDeliveryFragment : Hilt_SlotMachineDeliveryFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, where it is cleared so the fragment
     * keeps no reference to a destroyed view hierarchy. requireBinding throws outside that window.
     */
    private var binding: SlotMachineDeliveryBinding? = null

    /**
     * Assigned in onViewCreated only when arguments exist, and every click handler and observer
     * reads it, so the fragment has to be created through newInstance.
     */
    private lateinit var slotMachineDeliveryViewModel: SlotMachineDeliveryViewModel

    @Inject
    lateinit var slotMachineDeliveryViewModelFactory: SlotMachineDeliveryViewModel.AssistedFactory

    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * fragment reaches STARTED. Launching it later from observeScreenState is allowed.
     */
    private lateinit var slotMachineAddressPickerActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slotMachineAddressPickerActivityLauncher = registerAddressPickerLauncher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SlotMachineDeliveryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().submitButton.setOnClickListener(this)
        requireBinding().cancelButton.setOnClickListener(this)

        val arguments = arguments

        if (arguments != null) {
            // The cast throws if the key is missing or holds no Gift, so the argument written by
            // newInstance is required.
            val slotMachineResultBean = BundleCompat.getParcelable(arguments, "extra_slot_machine_result", SlotMachineResultBean::class.java) as SlotMachineResultBean
            val factory = SlotMachineDeliveryViewModel.provideFactory(slotMachineDeliveryViewModelFactory, slotMachineResultBean)
            // ViewModelProvider scoped to this fragment returns the existing instance after a
            // configuration change, so the factory only builds it once. baseViewModel comes from
            // the base class, and the cast below gives a typed reference to it.
            baseViewModel = ViewModelProvider(this, factory)[SlotMachineDeliveryViewModel::class.java]

            slotMachineDeliveryViewModel = baseViewModel as SlotMachineDeliveryViewModel

            // All observers are bound to viewLifecycleOwner, so they stop when the view is
            // destroyed and are added again on the next onViewCreated.
            observeViewModel()
            observeScreenState()
            observeWanted()
            observeNotWanted()

            slotMachineDeliveryViewModel.loadUserMe()
        }
    }

    override fun onClick(v: View) {
        if (v.id == requireBinding().submitButton.id) {

            // Texts are passed in the order address, city, zip, notes, name, country, email. The
            // view model does the validation.
            slotMachineDeliveryViewModel.validateAndSubmit(
                requireBinding().addressField.text.toString(),
                requireBinding().cityField.text.toString(),
                requireBinding().zipField.text.toString(),
                requireBinding().notesField.text.toString(),
                requireBinding().nameField.text.toString(),
                requireBinding().countryField.text.toString(),
                requireBinding().emailField.text.toString()
            )
        } else if (v.id == requireBinding().cancelButton.id) {
            showCancelDialog()
        }
    }

    private fun showCancelDialog() {
        // Yes goes through onCancelConfirmed to deliverWithoutDetails. No only dismisses the
        // dialog and leaves the form as it is.
        val builder = AlertDialog.Builder(activity)
        val message = getString(R.string.slot_delivery_cancel_message)
        builder.setMessage(message).setPositiveButton(
            R.string.yes
        ) { di, i -> onCancelConfirmed(this, di, i) }.setNegativeButton(
            R.string.no
        ) { di, i -> dismissDialog(di, i) }
        val dialog = builder.create()
        dialog.show()
        // Styling is applied after show, on the dialog that is already displayed.
        DialogStyler.styleDialog(context, dialog)
    }

    private fun requireBinding(): SlotMachineDeliveryBinding {
        return binding!!
    }

    private fun registerAddressPickerLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onAddressPicked(this, result)
        }
    }

    private fun observeNotWanted() {
        // completedEvent ends the flow without delivery details: it logs the not-wanted action and
        // closes the host activity.
        slotMachineDeliveryViewModel.completedEvent.observe(viewLifecycleOwner) {
            analyticsManager.trackActionEvent("clicked_slot_machine_delivery_not_wanted")
            activity?.finish()
        }
    }

    private fun observeWanted() {
        // emailDeliveredEvent logs the wanted action, shows the printing toast and closes the
        // activity. The safe calls on activity cover a fragment that is no longer attached.
        slotMachineDeliveryViewModel.emailDeliveredEvent.observe(viewLifecycleOwner) {
            analyticsManager.trackActionEvent("clicked_slot_machine_delivery_wanted")
            val toast = Toast.makeText(activity, activity?.getString(R.string.slot_delivery_printing_message), Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
            activity?.finish()
        }
    }

    private fun observeScreenState() {
        // Lays out the form for each delivery mode. Example: email shows phoneRow, hides nameRow
        // and puts the user's email in addressField. postal shows nameRow, hides phoneRow, and
        // opens the picker when no address is stored yet. A null result or any other mode closes
        // the activity.
        slotMachineDeliveryViewModel.resultLiveData.observe(viewLifecycleOwner) { resultLocal ->
            when (resultLocal?.mode) {
                SlotMachineResultBean.DeliveryMode.email -> {
                    activity?.title = getString(R.string.slot_delivery_delivery_mode)
                    requireBinding().descriptionView.text = getString(R.string.slot_delivery_delivery_description)
                    requireBinding().phoneRow.visibility = View.VISIBLE
                    requireBinding().addressField.setText(slotMachineDeliveryViewModel.userMeBean.email)
                    requireBinding().nameRow.visibility = View.GONE
                }

                SlotMachineResultBean.DeliveryMode.postal_and_email, SlotMachineResultBean.DeliveryMode.postal -> {
                    activity?.title = getString(R.string.slot_delivery_delivery_mode_and_email)
                    requireBinding().descriptionView.text = getString(R.string.slot_delivery_delivery_description_and_email)
                    // Only postal_and_email keeps the phone row and the email prefill; plain
                    // postal hides the phone row.
                    when (resultLocal.mode) {
                        SlotMachineResultBean.DeliveryMode.postal_and_email -> {
                                requireBinding().phoneRow.visibility = View.VISIBLE
                                requireBinding().addressField.setText(slotMachineDeliveryViewModel.userMeBean.email)
                            }
                        else -> requireBinding().phoneRow.visibility = View.GONE
                    }
                    requireBinding().nameRow.visibility = View.VISIBLE

                    // No postal address yet: let the user pick one first
                    if (slotMachineDeliveryViewModel.deliveryAddress == null) {
                        // The picker's result reaches onAddressPicked, which stores the address in
                        // the view model and calls loadUserMe again.
                        val intent = Intent(activity, SlotMachineAddressPickerActivity::class.java)
                        slotMachineAddressPickerActivityLauncher.launch(intent)
                    } else {
                        // With an address already stored, the fields are filled from the user
                        // profile and from deliveryAddress, without opening the picker.
                        requireBinding().zipField.setText(slotMachineDeliveryViewModel.userMeBean.surname)
                        requireBinding().cityField.setText(slotMachineDeliveryViewModel.userMeBean.name)
                        requireBinding().notesField.setText(slotMachineDeliveryViewModel.deliveryAddress?.street)
                        requireBinding().countryField.setText(slotMachineDeliveryViewModel.deliveryAddress?.postalCode)
                        requireBinding().emailField.setText(slotMachineDeliveryViewModel.deliveryAddress?.city)
                    }
                }
                else -> activity?.finish()
            }
        }
    }

    companion object {
        /**
         * Writes the gift under the same key that onViewCreated reads. Renaming one key without
         * the other makes the cast there throw.
         */
        fun newInstance(slotMachineResultBean: SlotMachineResultBean): SlotMachineDeliveryFragment {
            val fragment = SlotMachineDeliveryFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_slot_machine_result", slotMachineResultBean)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Runs when the user confirms cancelling and asks the view model to deliver without
         * details. Only the fragment argument is read.
         */
        private fun onCancelConfirmed(fragment: SlotMachineDeliveryFragment, di: DialogInterface, i: Int) {
            fragment.slotMachineDeliveryViewModel.deliverWithoutDetails()
        }

        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        /**
         * Only RESULT_OK is handled. A cancelled picker stores no address and leaves the screen as
         * it is. After RESULT_OK, loadUserMe runs even when the intent or its extras were null.
         */
        private fun onAddressPicked(fragment: SlotMachineDeliveryFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        // If the extras lack the address key, this sets deliveryAddress to null.
                        fragment.slotMachineDeliveryViewModel.deliveryAddress = BundleCompat.getParcelable(extras, AddressBean.EXTRA_ADDRESS_KEY, AddressBean::class.java)
                    }
                }
                fragment.slotMachineDeliveryViewModel.loadUserMe()
            }
        }
    }
}
