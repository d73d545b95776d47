/*
 * Collects bank details and a birth date from the user and passes them to the bank-account view
 * model for validation. onViewCreated wires the click listeners, the date field trigger, the menu
 * provider and the secure window flag. It then binds the view model, starts three observers and
 * asks the view model to load the stored birth date. The birth date is kept in the view model: the
 * date dialog writes it after an age check, and the date field text is rebuilt from it. A save
 * signal leads to analytics and a dialog whose two choices both finish the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.iban

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.DialogListener
import com.google.android.material.textfield.TextInputEditText
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.IbanBinding
import dialogs.DateSelectorDialog
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoActivity
import app.util.DatePickerTrigger
import app.util.DateUtils
import app.util.ToastStyler
import app.viewmodel.BankAccountViewModel as IbanViewModel

@AndroidEntryPoint
class IbanFragment : Hilt_IbanFragment(), View.OnClickListener, MenuProvider, DatePickerTrigger.FieldClickListener {
    /**
     * Set in onViewCreated; IbanDateListener also reads it, so it must be set before any date
     * dialog is confirmed.
     */
    private lateinit var ibanViewModel: IbanViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: IbanBinding? = null
    /**
     * Records the same two analytics events as observeSaveResult, then closes the host activity.
     */
    override fun onDataLoaded() {
        analyticsManager.trackUserProperties()
        analyticsManager.trackActionEvent("update_iban")

        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        binding = IbanBinding.inflate(inflater, container, false)
        return requireBinding().getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().closeButton.setOnClickListener(this)
        DatePickerTrigger.attach(activity, requireBinding().secondInput.editText, this)
        requireBinding().submitButton.setOnClickListener(this)
        (requireActivity() as MenuHost).addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED)
        // Keep the bank details out of screenshots and the recent apps list.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Scoped to this fragment, so the view model survives configuration changes but not the
        // fragment's removal.
        setBaseViewModel(ViewModelProvider(this)[IbanViewModel::class.java])
        ibanViewModel = baseViewModel as IbanViewModel
        observeViewModel()
        observeAccountState()
        observeSaveResult()
        ibanViewModel.loadBirthDate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy can be collected while the
        // fragment instance may live on.
        binding = null
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == requireBinding().submitButton.id) {
            // Field mapping: fourthInput is the IBAN, fifthInput the BIC, firstInput the title,
            // sixthInput the first name and thirdInput the last name.
            val iban = requireBinding().fourthInput.text.toString()
            val bic = requireBinding().fifthInput.text.toString()
            val title = requireBinding().firstInput.text.toString()
            val firstName = requireBinding().sixthInput.text.toString()
            val lastName = requireBinding().thirdInput.text.toString()
            // Read on each submit rather than held in the fragment.
            val hasKycFeature = RemoteConfigStore.getInstance(requireContext()).getBoolean("has_kyc_feature")
            ibanViewModel.validateBankAccount(
                iban,
                bic,
                title,
                firstName,
                lastName,
                hasKycFeature
            )
        } else if (id == requireBinding().closeButton.id) {
            showInfoDialog()
        }
    }

    /**
     * Adds no items; selections from the host's menu still reach onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The R.id.valid item fills the IBAN field with a fixed value; any other item is left to the host.
        if (menuItem.itemId != R.id.valid) return false
        requireBinding().fourthInput.editText.setText(if (menuItem.itemId == R.id.valid) Editable.Factory.getInstance()
            .newEditable("FR7630004000031234567890143") else Editable.Factory.getInstance()
            .newEditable(""))
        // Returning true marks the item as consumed.
        return true
    }

    private fun showValidateContactDialog() {
        val infoDialog = InfoDialog.create(
            R.string.iban_validation_title,
            R.string.iban_validation_text,
            true,
            R.string.dialog_validate,
            R.string.iban_validation_later,
            R.drawable.ic_call
        )
        // The listener is attached right after show, before any user tap can reach the dialog.
        infoDialog.show(childFragmentManager, "dialog")
        // Both outcomes close this screen; only onMainAction opens contact validation first.
        infoDialog.setDialogListener(object : DialogListener {
            override fun onMainAction() {
                // Starts contact validation before finishing so the user lands there and not on
                // the previous screen.
                startActivity(Intent(activity, ValidateContactInfoActivity::class.java))
                activity?.finish()
            }
            override fun onAlternateAction() {
                activity?.finish()
            }
        })
    }

    /**
     * Rewrites the birth date field from the view model's birthDate, so the field mirrors the
     * stored value, including null after a rejected date.
     */
    private fun updateIbanText() {
        requireBinding().secondInput.setText(
            DateUtils.formatLongDate(
                requireContext(),
                ibanViewModel.birthDate
            )
        )
    }

    private fun requireBinding(): IbanBinding {
        // Throws if called outside the view lifecycle, for example from a callback that arrives
        // after onDestroyView.
        return binding!!
    }

    private fun observeSaveResult() {
        // Any emission counts as a saved result: the Boolean is ignored and the analytics and
        // contact dialog always follow.
        ibanViewModel.liveDataSignal.observe(
            getViewLifecycleOwner()
        ) { _: Boolean? ->
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_iban")
            showValidateContactDialog()
        }
    }

    private fun observeAccountState() {
        ibanViewModel.accountLiveData.observe(
            getViewLifecycleOwner()
        ) { account ->
            val shouldShow = account?.birthDate != null
            // The field is hidden once the account has a birth date, and shown when the account or
            // its date is null.
            requireBinding().secondInput.setVisibility(if (shouldShow) View.GONE else View.VISIBLE)
        }
    }

    private fun showDatePicker() {
        val config = RemoteConfigStore.getInstance(requireContext())
        // Passed to the listener as the minimum age the chosen birth date must reach.
        val maxAge = config.getInt("minimum_user_age")
        // The picker opens on the currently stored birth date, which may be null.
        val picker = DateSelectorDialog.newInstance(ibanViewModel.birthDate)
        picker.show(requireActivity().getSupportFragmentManager(), "datePicker")
        picker.setListener(IbanDateListener(picker, maxAge, this))
    }

    override fun onFieldClick(editText: TextInputEditText) {
        val secondInputEditText = requireBinding().secondInput.editText
        // Only the birth date field opens the picker; other fields reported by the trigger are
        // ignored.
        if (editText == secondInputEditText) {
            showDatePicker()
        }
    }

    /**
     * Nested rather than inner, so it reaches the fragment, its private binding and its view model
     * only through the explicit reference.
     */
    private class IbanDateListener(private val picker: DateSelectorDialog, private val minAge: Int, private val fragment: IbanFragment) :
        DialogListener {
        override fun onConfirm() {
            val birthDate = picker.selectedDate
            // A null selectedDate throws here. Example: with minAge 18, a date that makes the user
            // 17 fails the check and takes the else branch.
            val isAdult = DateUtils.isOlderThanYears(birthDate!!, minAge)
            if (isAdult) {
                fragment.ibanViewModel.birthDate = birthDate
                fragment.requireBinding().secondInput.setText(
                    DateUtils.formatLongDate(
                        fragment.requireContext(),
                        birthDate
                    )
                )
            } else {

                // Clearing the stored date makes the later updateIbanText reformat from null
                // instead of showing the rejected date.
                fragment.ibanViewModel.birthDate = null
                val msg = fragment.getString(R.string.age_restriction, "Okavia", minAge)
                ToastStyler.styleToast(Toast.makeText(fragment.activity, msg, Toast.LENGTH_LONG))
                    .show()
            }
            // Runs in both branches; after an accepted date it repeats the text just set.
            fragment.updateIbanText()
        }
    }

    private fun showInfoDialog() {
        // The close button only shows this information dialog; it does not finish the activity.
        val infoDialog = InfoDialog.create(
            R.string.activity_iban_info_dialog_title,
            R.string.activity_iban_info_dialog_message
        )
        infoDialog.show(childFragmentManager, "dialog")
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets its data from the view model.
         */
        fun newInstance(): IbanFragment {
            return IbanFragment()
        }
    }
}
