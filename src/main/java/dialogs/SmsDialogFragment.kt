/*
 * Shows a ready-made SMS text in a read-only field, with one button to copy it to the clipboard
 * and one to close the dialog. newInstance always stores the text in the arguments, onCreate reads
 * it into message, and onViewCreated wires the buttons and calls bindMessage. The window gets the
 * same full-width, inset and dimmed styling as the other dialogs, but no soft-input mode is set,
 * since the field cannot be edited.
 */
package dialogs

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogFormBinding
import app.util.styleToast
import fr.belsavel.belsavel.R

class SmsDialogFragment : DialogFragment(), View.OnClickListener {

    private var binding: DialogFormBinding? = null
    /**
     * The initial "" is replaced in onCreate. It becomes null if the arguments lack the key.
     */
    private var message: String? = ""

    companion object {

        fun newInstance(textMessage: String): SmsDialogFragment {
            val fragment = SmsDialogFragment()

            val args = Bundle()
            args.putString("extra_text_message", textMessage)
            fragment.arguments = args

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        // Arguments are kept when the fragment is recreated, so the text is restored along with
        // it.
        message = arguments?.getString("extra_text_message")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            // An outside tap closes the dialog as well.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogFormBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->

            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.dimAmount = 0.5f
                // FLAG_DIM_BEHIND is OR-ed into the existing flags so that dimAmount 0.5 takes
                // effect.
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.run {

            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // The one-argument InsetDrawable applies this margin to all four sides of the
            // transparent background.
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin_horizontal)

            setBackgroundDrawable(
                android.graphics.drawable.InsetDrawable(
                    colorDrawable, horizontalMargin
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.positiveButton.setOnClickListener(this)
        binding!!.negativeButton.setOnClickListener(this)

        bindMessage()
    }

    override fun onClick(view: View) {

        when (view.id) {
            // Copying leaves the dialog open, so the user can copy and then close.
            binding!!.negativeButton.id -> copyToClipboard()
            binding!!.positiveButton.id -> dismiss()
        }
    }

    private fun copyToClipboard() {

        // The clipboard comes from the fragment's current context, so this relies on the fragment
        // being attached when the button is tapped.
        val clipBoardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // "SMS" is the clip's label, and the copied text is message as read in onCreate.
        val clip = ClipData.newPlainText("SMS", message)

        clipBoardManager.setPrimaryClip(clip)

        // styleToast is chained between makeText and show, so the toast is styled before it
        // appears.
        Toast.makeText(context, "SMS copied to clipboard!", Toast.LENGTH_SHORT).styleToast().show()

    }

    private fun bindMessage() {

        // The text is set first, then the field is disabled.
        binding!!.inputField.setText(message)

        // The message is shown read-only
        binding!!.inputField.setEnable(false)
    }
}
