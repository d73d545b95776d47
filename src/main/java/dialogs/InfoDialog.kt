/*
 * Shows a frameless, configurable message dialog with an optional image, a title and an HTML body.
 * The title and body can each come from a string resource or a plain string. Below them is either
 * a close/confirm button pair or a vertical list of option buttons. The create overloads all feed
 * the full create, which stores every setting in the arguments. onCreate copies those settings
 * into fields, using -1 to mean no resource id, and bindContent turns the fields into views once
 * the layout exists. Clicks go to a DialogListener kept only in a field, and every click ends by
 * dismissing the dialog.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogLinearBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton
import app.callbacks2.DialogListener
import app.util.Logger

class InfoDialog : DialogFragment(), View.OnClickListener {

    private var _binding: DialogLinearBinding? = null
    /**
     * This is a non-null view of _binding. It throws if read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var listener: DialogListener? = null
    /**
     * For these resource fields, -1 means no resource. bindContent then falls back to the matching
     * string, or hides the view or keeps the layout's label.
     */
    private var titleRes = -1
    private var titleString: String? = null
    private var descRes = -1
    private var descString: String? = null
    private var hasCloseButton = false
    private var closeButtonRes = -1
    private var confirmButtonRes = -1
    private var cancelOnTouchOutside = false
    /**
     * When non-null, each resource id becomes an option button in place of the regular button row,
     * in list order.
     */
    private var optionButtonsRes: ArrayList<Int>? = null
    private var imageRes = -1

    companion object InfoDialogFactory {
        /** The factory under the name that callers read it by. */
        val factory get() = this

        /**
         * These are the positions reported to onOptionSelected. Only three exist, so a fourth
         * option cannot be reported.
         */
        enum class ButtonPosition {
            FIRST, SECOND, THIRD

        }

        /** A titled message with an image above, under the parameter names some screens give. */
        fun create(title: Int, imgtopsrc: Int, message: String?): InfoDialog =
            create(titleRes = title, imageRes = imgtopsrc, descString = message)

        @JvmOverloads
        /**
         * A dialog with a title and a message; cancelable says whether a touch outside closes it.
         */
        fun create(titleRes: Int, cancelable: Boolean, message: String): InfoDialog =
            create(titleRes = titleRes, descString = message, cancelOnTouchOutside = cancelable)

        /**
         * Every overload ends here. The defaults give both buttons a label and let an outside
         * touch cancel the dialog. Each value, including -1 and nulls, is written to the arguments
         * so that onCreate can read it back unchanged.
         */
        fun create(
                titleRes: Int = -1,
                descRes: Int = -1,
                hasCloseButton: Boolean = false,
                closeButtonRes: Int = R.string.dialog_close,
                confirmButtonRes: Int = R.string.dialog_ok,
                imageRes: Int = -1,
                titleString: String? = null,
                descString: String? = null,
                cancelOnTouchOutside: Boolean = true,
                optionButtonsRes: ArrayList<Int>? = null
        ): InfoDialog {
            val infoDialog = InfoDialog()
            val args = Bundle()
            args.putInt("extra_title_res", titleRes)
            args.putInt("extra_desc_res", descRes)
            args.putString("extra_title_string", titleString)
            args.putString("extra_desc_string", descString)
            args.putBoolean("extra_has_close_button", hasCloseButton)
            args.putInt("extra_close_button_res", closeButtonRes)
            args.putInt("extra_confirm_button_res", confirmButtonRes)
            args.putIntegerArrayList("extra_options_buttons_res", optionButtonsRes)
            args.putInt("extra_image_res", imageRes)
            args.putBoolean("extra_cancel_on_touch_outside", cancelOnTouchOutside)

            infoDialog.arguments = args

            return infoDialog
        }
    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyle)

        arguments?.let {
            // These defaults apply only to keys missing from the bundle, and create always writes
            // every key. Without any arguments the fields keep their initializers, so
            // cancelOnTouchOutside stays false.
            titleRes = it.getInt("extra_title_res", -1)
            descRes = it.getInt("extra_desc_res", -1)
            titleString = it.getString("extra_title_string")
            descString = it.getString("extra_desc_string")
            hasCloseButton = it.getBoolean("extra_has_close_button", false)
            closeButtonRes = it.getInt("extra_close_button_res", -1)
            confirmButtonRes = it.getInt("extra_confirm_button_res", -1)
            optionButtonsRes = it.getIntegerArrayList("extra_options_buttons_res")
            imageRes = it.getInt("extra_image_res", -1)
            cancelOnTouchOutside = it.getBoolean("extra_cancel_on_touch_outside", true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This uses the field set in onCreate, which runs before onCreateDialog.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogLinearBinding.inflate(inflater, container, false)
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
                // to half. FLAG_DIM_BEHIND is OR-ed in to keep the existing flags.
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.let { window ->
            val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
            val inset = resources.getDimensionPixelSize(R.dimen.general_screen_edge_padding)
            // A transparent background inset by the edge padding keeps the full-width content off
            // the screen edges. The window also resizes when the keyboard opens.
            val insetBackground = InsetDrawable(transparentDrawable, inset)
            window.setBackgroundDrawable(insetBackground)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.negativeButton.setOnClickListener(this)
        binding.positiveButton.setOnClickListener(this)

        bindContent()
    }

    private fun bindContent() {
        // A resource takes priority over a string, so if both are given, only the resource shows.
        // With neither, the title view is hidden.
        if (titleRes != -1) {
            binding.dialogTitleView.setText(titleRes)
        } else if (titleString != null) {
            binding.dialogTitleView.text = titleString
        } else {
            binding.dialogTitleView.visibility = View.GONE
        }

        if (descRes != -1) {
            // Newlines become <br /> before HTML parsing, which would otherwise fold them into
            // spaces, so "a\nb" shows as two lines. LinkMovementMethod makes any links in the text
            // tappable.
            val description = getString(descRes).replace("\n", "<br />")
            binding.bodyView.text = Html.fromHtml(description)
            binding.bodyView.movementMethod = LinkMovementMethod.getInstance()
        } else if (descString != null) {
            val htmlString = Html.fromHtml(descString!!.replace("\n", "<br />"))
            binding.bodyView.text = htmlString
            binding.bodyView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.bodyView.visibility = View.GONE
        }

        // Only hasCloseButton decides whether the close button shows. Its label is set below
        // either way.
        if (hasCloseButton) {
            binding.negativeButton.visibility = View.VISIBLE
        } else {
            binding.negativeButton.visibility = View.GONE
        }

        if (closeButtonRes != -1) {
            val label = getString(closeButtonRes)
             binding.negativeButton.text = label
        }

        if (confirmButtonRes != -1) {
            val label = getString(confirmButtonRes)
            binding.positiveButton.text = label
        }

        // Option buttons replace the regular button row
        optionButtonsRes?.let {

            // The regular row is hidden and the option container is shown. Buttons are added each
            // time the view is created, into the freshly inflated container.
            binding.firstLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.VISIBLE

            it.forEachIndexed { index, i ->
                val button = BelsavelDialogButton(requireContext())
                // Only the outer buttons keep their outer insets
                if (index != 0) {
                    button.setInsetTop(0)
                }
                // With three options, the first keeps its top inset, the middle one loses both,
                // and the last keeps its bottom inset. A single option keeps both insets.
                if (index != it.size - 1) {
                    button.setInsetBottom(0)
                }

                // Each button captures its own index, which becomes the reported position.
                button.setOnClickListener { v -> onOptionClicked(index, v) }
                button.gravity = Gravity.END
                button.setText(i)
                binding.secondLayout.addView(button)
            }
        }

        if (imageRes != -1) {
            binding.imageView.setImageResource(imageRes)
        } else {
            binding.imageView.visibility = View.GONE
        }
    }

    private fun onOptionClicked(index: Int, view: View?) {
        try {
            // Indices 0 to 2 map to FIRST through THIRD. A fourth option (index 3) throws, and the
            // error is caught and logged, so the listener hears nothing but the dialog still
            // closes.
            listener?.onOptionSelected(InfoDialogFactory.ButtonPosition.values()[index])
        } catch (arrayIndexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
            Logger.instance.logWarning("Rovo", "InfoDialog.bind() $arrayIndexOutOfBoundsException")
        }

        dismiss()
    }

    override fun onClick(view: View) {

        val id = view.id

        when(id) {
            binding.negativeButton.id -> {

                listener?.onMainAction()

            }
            binding.positiveButton.id -> {

                listener?.onAlternateAction()

            }
        }

        // Runs after the listener call for any click, so the dialog never stays open after a
        // button press.
        dismiss()
    }

}
