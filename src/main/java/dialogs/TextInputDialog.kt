/*
 * Shows a full-width, dimmed dialog with one text field and one action button, and calls the
 * registered DialogListener's onConfirm only after the entered text passes two checks. The binding
 * exists only between onCreateView and onDestroyView, so getEnteredText and onClick work only
 * while the view is alive. onStart reapplies the window size, dim and inset background each time
 * the dialog becomes visible. The listener call carries no text, so a caller reads it through
 * getEnteredText.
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
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.ui.binding.FieldDialogBinding
import app.callbacks2.DialogListener
import app.util.StringUtils
import app.util.styleToast
import fr.belsavel.belsavel.R

class TextInputDialog : DialogFragment(), View.OnClickListener {

    private var _binding: FieldDialogBinding? = null
    private val binding: FieldDialogBinding
        get() = _binding!!
    private var listener: DialogListener? = null

    // region Public Methods
    /**
     * Sets a listener to handle events from this dialog.
     *
     * @param listener The [DialogListener] implementation to handle callbacks.
     */
    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    /**
     * @return The text entered by the user.
     */
    fun getEnteredText(): String {
        return binding.inputField.text.toString()
    }
    // endregion

    // region DialogFragment Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132017810)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside dismisses the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FieldDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the view hierarchy, so the fragment does not keep the
        // destroyed view alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the action button is wired, so onClick's else branch is never reached from this
        // layout.
        binding.actionButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                // The OR keeps any flags already set and adds the dim flag on top.
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        dialog?.window?.apply {
            // InsetDrawable applies the same inset to all four sides, leaving a transparent margin
            // around the content.
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(2131165265)
                )
            )
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
    // endregion

    // region Click Handling
    /**
     * Handles click events from the widgets in the associated view hierarchy.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.actionButton.id -> {
                val text = binding.inputField.text
                // Blank input is checked first, so null, empty or whitespace-only text such as "
                // " shows the required-field toast and never reaches StringUtils.matchesPattern.
                if (text.isNullOrBlank()) {
                    Toast.makeText(activity, getString(R.string.poi_edit_name_description_required), Toast.LENGTH_LONG).styleToast().show()
                } else {
                    if (!StringUtils.matchesPattern(text)) {
                        Toast.makeText(activity, getString(R.string.contact_info_valid_email_validation_error), Toast.LENGTH_LONG).styleToast().show()
                    } else {
                        // If no listener was set, the dialog still closes and the confirmation is
                        // dropped.
                        dismiss()
                        listener?.onConfirm()
                    }
                }
            }

            else -> {}
        }
    }
    // endregion

    companion object {
        /**
         * Creates a new instance of [TextInputDialog].
         *
         * @return A new instance of [TextInputDialog].
         */
        fun newInstance(): TextInputDialog {
            // The listener is not stored in arguments, so a recreated dialog has none until
            // setListener is called again.
            return TextInputDialog()
        }
    }
}
