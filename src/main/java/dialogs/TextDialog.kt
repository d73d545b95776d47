/*
 * Shows a frameless dialog with one line of text from a string resource; touching outside does not
 * close it. The resource id lives in a field set by setMessageRes rather than in the arguments. It
 * must therefore be set before the view is created, and it is lost if the fragment is recreated,
 * in which case the default message shows.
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
import androidx.fragment.app.DialogFragment
import app.ui.binding.TextDialogBinding
import fr.belsavel.belsavel.R

class TextDialog : DialogFragment() {

    private var _binding: TextDialogBinding? = null
    /**
     * This is a non-null view of _binding. It throws if read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var messageRes: Int? = null

    companion object TextDialogFactory {

        /**
         * Takes no parameters, since the message comes only from setMessageRes.
         */
        fun create() : TextDialog {
            val dialog = TextDialog()

            return dialog
        }
    }

    fun setMessageRes(messageRes: Int) {
        this.messageRes = messageRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TextDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.attributes?.run {
                // The window is full width with wrapping height, and the screen behind is dimmed
                // to half, with the existing flags kept.
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.let {
            // A transparent background inset by the edge padding keeps the content off the screen
            // edges. Unlike the other dialogs, this one sets no soft-input mode.
            val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
            val inset = resources.getDimensionPixelSize(R.dimen.general_screen_edge_padding)
            val insetBackground = InsetDrawable(transparentDrawable, inset)
            it.setBackgroundDrawable(insetBackground)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If messageRes was never set, the no-seats message is shown.
        binding.label.text = getString(messageRes ?: R.string.label_no_seats_message)
    }

}
