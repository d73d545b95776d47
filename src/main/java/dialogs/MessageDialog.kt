/*
 * Shows a dismissable dialog with a text field for a message to a matched user, titled with that
 * user's subtitle from the MatchBean passed in. newInstance stores the match in the arguments,
 * onCreate reads it back, and onViewCreated wires the cancel and confirm buttons and sets the
 * title. Confirm dismisses the dialog and calls the listener, which the caller sets. The typed
 * text is read through getMessage while the view exists.
 */
package dialogs

import dialog.BaseDialogFragment as BelsavelDialogFragment
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.ui.binding.FormDialogBinding
import app.util.UxCamManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MessageDialog : BelsavelDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Arguments are attached only for a non-null match; otherwise match stays null after
         * onCreate.
         */
        fun newInstance(match : MatchBean?) : MessageDialog {
            val dialog = MessageDialog()
            if (match != null) {
                val arguments = Bundle()
                arguments.putParcelable("extra_match", match)
                dialog.arguments = arguments
            }
            return dialog
        }
    }

    private var binding : FormDialogBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Restored from the arguments in onCreate, so it survives recreation of the fragment.
     */
    private var match : MatchBean? = null

    /**
     * A plain field, not saved in the arguments, so a recreated fragment has no listener unless
     * the caller sets it again.
     */
    var listener : DialogListener? = null

    @Inject lateinit var recordSessionUtils: UxCamManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, fr.belsavel.belsavel.R.style.BaseDialogFragment)
        match = arguments?.let {
            // BundleCompat gives a typed getParcelable lookup that works across Android versions.
            BundleCompat.getParcelable(it, "extra_match", MatchBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside closes the dialog without calling the listener, the same outcome as the
        // cancel button.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormDialogBinding.inflate(inflater, container, false)
        return requireBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, once the dialog's window exists: full width, wrapped height and a
        // backdrop dimmed to half.
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.dimAmount = 0.5f
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                resources.getDimensionPixelSize(fr.belsavel.belsavel.R.dimen.little_margin)
            ))
            // The window resizes when the soft keyboard opens, so the input field stays in view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.cancelButton.setOnClickListener(this)
        requireBinding.confirmButton.setOnClickListener(this)
        updateTitle()
    }

    override fun onClick(view: View) {
        when (view.id) {
            requireBinding.confirmButton.id -> {
                dismiss()
                // Called after dismiss; nothing happens here when no listener was set.
                listener?.onButtonClicked()
            }
            // Cancel only dismisses, and the listener is not told.
            requireBinding.cancelButton.id -> dismiss()
        }
    }

    private fun updateTitle() {
        // Keep the typed message out of session recordings
        recordSessionUtils.occludeView(requireBinding.inputField)

        // The title string is a format pattern filled with the matched user's subtitle, and null
        // is passed when the match or its subtitle is missing.
        requireBinding.inputField.setTitle(String.format(getString(fr.belsavel.belsavel.R.string.send_message_form_title), match?.matchWithUserBean?.subtitle))
    }

    /**
     * Reads the field's current text. It throws once the view is destroyed, because binding is
     * then null.
     */
    fun getMessage(): String = requireBinding.inputField.text.toString()
}
