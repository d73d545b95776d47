/*
 * Debug dialog for picking simulated return codes for three ticket-checker steps, plus a debug
 * on/off checkbox, all kept in DebugPreferences. When the view is created, each spinner is filled
 * with a fixed list of code strings and preselected to the stored code, and the checkbox shows the
 * stored flag. Only the secondary button writes the spinner and checkbox values back before
 * dismissing. The primary button dismisses without saving, so changes made in the dialog are
 * dropped.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import fr.belsavel.belsavel.R
import app.config.DebugPreferences
import app.ui.binding.SpinnerDialogBinding

class TicketCheckerDialog : DialogFragment(), View.OnClickListener {

    private var binding: SpinnerDialogBinding? = null

    companion object Factory {

        fun newInstance(): TicketCheckerDialog {
            return TicketCheckerDialog()
        }
    }

    /**
     * Throws IllegalStateException when binding is null, which is before onCreateView or after
     * onDestroyView, so call it only from view-lifecycle code and click handlers.
     */
    private fun getBinding(): SpinnerDialogBinding = checkNotNull(binding)

    private fun setupTicketCheckerErrors() {
        val errors = listOf(
            "no_error",
            "ticket_checker_passenger_location_error",
            "ticket_checker_passenger_identity_required_error",
            "ticket_checker_other_error",
            "unnamed_error"
        )
        val adapter = ArrayAdapter(requireContext(), R.layout.simple_spinner_item, errors)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        getBinding().firstSpinner.adapter = adapter
        // Preselects the entry equal to the stored step one code; if the stored value matches no
        // entry, the spinner stays on index 0, "no_error".
        errors.forEachIndexed { index, s ->
            if (s == DebugPreferences.getInstance(requireContext()).getStepOneReturnCode()) {
                getBinding().firstSpinner.setSelection(index)
            }
        }
    }

    /**
     * Fills secondSpinner, which holds step three codes, not step two.
     */
    private fun setupNotTogetherErrors() {
        val errors = listOf(
            "no_error",
            "ticket_checker_not_together",
            "ticket_checker_other_error",
            "unnamed_error"
        )
        val adapter = ArrayAdapter(requireContext(), R.layout.simple_spinner_item, errors)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        getBinding().secondSpinner.adapter = adapter
        errors.forEachIndexed { index, s ->
            if (s == DebugPreferences.getInstance(requireContext()).getStepThreeReturnCode()) {
                getBinding().secondSpinner.setSelection(index)
            }
        }
    }

    /**
     * Fills thirdSpinner with step two codes, so spinner position and step number differ here.
     */
    private fun setupDriverErrors() {
        val errors = listOf(
            "no_error",
            "ticket_checker_driver_location_error",
            "ticket_checker_driver_stopped",
            "ticket_checker_other_error",
            "unnamed_error"
        )
        val adapter = ArrayAdapter(requireContext(), R.layout.simple_spinner_item, errors)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        getBinding().thirdSpinner.adapter = adapter
        errors.forEachIndexed { index, s ->
            if (s == DebugPreferences.getInstance(requireContext()).getStepTwoReturnCode()) {
                getBinding().thirdSpinner.setSelection(index)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == getBinding().primaryButton.id) {
            dismiss()
        } else if (v.id == getBinding().secondaryButton.id) {
            DebugPreferences.getInstance(requireContext())
                .setTicketCheckerDebug(getBinding().checkBox.isChecked)
            // The spinners are passed as first, third, second so that they come in step one, two,
            // three order, the same getters used to preselect them.
            DebugPreferences.getInstance(requireContext()).setReturnCodes(
                getBinding().firstSpinner.selectedItem.toString(),
                getBinding().thirdSpinner.selectedItem.toString(),
                getBinding().secondSpinner.selectedItem.toString()
            )
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyAlertDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the window don't close it, so the usual way out is one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SpinnerDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Full width with a 0.5 dim behind; the attributes object is edited in place and not
        // reassigned to the window.
        val dialog = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.attributes
                if (params != null) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                    params.dimAmount = 0.5f
                    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                }
            }
        }

        // Transparent inset background gives the dialog side margins.
        getDialog()?.window?.let { window ->
            val dialogBackground = ColorDrawable(Color.TRANSPARENT)
            val margin = resources.getDimensionPixelSize(R.dimen.fragment_margin_x_large)
            val inset = InsetDrawable(dialogBackground, margin)
            window.setBackgroundDrawable(inset)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().primaryButton.setOnClickListener(this)
        getBinding().secondaryButton.setOnClickListener(this)

        // Each setup fills its own spinner, so their order doesn't matter, but all must run after
        // the binding exists.
        setupTicketCheckerErrors()
        setupDriverErrors()
        setupNotTogetherErrors()

        // Set after the spinners from the stored flag; it is only saved back through the secondary
        // button.
        getBinding().checkBox.isChecked = DebugPreferences.getInstance(requireContext())
            .isTicketCheckerDebug()
    }
}
