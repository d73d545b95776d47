/*
 * Shows a bottom-sheet message with an optional title, an HTML body, an icon and one action
 * button. create packs the choices into fragment arguments and onCreate reads them back.
 * onCreateDialog applies the outside-touch rule, and onCreateView inflates the binding.
 * onViewCreated expands the sheet and calls renderContent, which fills or hides each view. Tapping
 * the action button calls the listener's onConfirm and then dismisses, and every dismissal reports
 * onDismiss.
 */
package ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DialogListener
import fr.belsavel.belsavel.R
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the views
     * once they are destroyed.
     */
    private var binding: CoordinatorScreenBinding? = null

    private var listener: DialogListener? = null
    /**
     * The value -1 means "not given"; create writes -1 for omitted resources, so this sentinel
     * survives the argument bundle.
     */
    private var titleRes = -1
    private var titleText: String? = null
    private var descriptionRes = -1
    private var descriptionText: String? = null

    private var confirmButtonRes = -1
    private var imageRes = -1
    private var cancelOnTouchOutside = false

    private fun renderContent() {
        // title
        if (titleRes != -1) {
            // A title resource wins over titleText, so when both are given the text is ignored;
            // with neither given, the view is hidden.
            getBinding().titleView.setText(titleRes)
        }else if (titleText != null) {
            getBinding().titleView.setText(titleText)
        } else {
            getBinding().titleView.visibility = View.GONE
        }

        // description
        if (descriptionRes != -1) {
            // Newlines become <br /> because HTML rendering collapses raw newlines; for example
            // "a\nb" becomes "a<br />b" and shows on two lines.
            getBinding().bodyView.setText(
                Html.fromHtml(
                    getString(descriptionRes).replace(
                        "\n",
                        "<br />"
                    )
                )
            )
            // Makes links in the rendered HTML respond to taps.
            getBinding().bodyView.movementMethod = LinkMovementMethod.getInstance();
        } else if (descriptionText != null) {
            getBinding().bodyView.setText(
                Html.fromHtml(
                    descriptionText?.replace(
                        "\n",
                        "<br />"
                    )
                )
            )
            getBinding().bodyView.movementMethod = LinkMovementMethod.getInstance();
        } else {
            getBinding().bodyView.visibility = View.GONE
        }

        // confirm button text
        if (confirmButtonRes != -1)
            // With -1 the button keeps its layout text, but create defaults this to R.string.ok.
            getBinding().actionButton.text = getString(confirmButtonRes)

        // icon
        if (imageRes != -1) {
            getBinding().iconImage.setImageResource(imageRes)
        } else {
            getBinding().iconImage.visibility = View.GONE
        }
    }

    private fun getBinding(): CoordinatorScreenBinding {
        // Throws IllegalStateException before onCreateView or after onDestroyView.
        return checkNotNull(binding)
    }

    override fun onClick(v: View) {
        if (v.id == getBinding().actionButton.id) {
            listener?.onConfirm()
        }
        // Runs for every click routed here, after any onConfirm call.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // create always writes every key. If the sheet is built without arguments, these
            // fields keep their -1 or null defaults, and cancelOnTouchOutside stays false even
            // though create defaults it to true.
            titleRes = getInt("extra_title_res")
            titleText = getString("extra_title_string", null)
            descriptionRes = getInt("extra_desc_res")
            descriptionText = getString("extra_desc_string", null)
            confirmButtonRes = getInt("extra_confirm_button_res")
            imageRes = getInt("extra_image_res")
            cancelOnTouchOutside = getBoolean("extra_cancel_on_touch_outside", true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Works because onCreate, which reads cancelOnTouchOutside, runs before onCreateDialog.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = CoordinatorScreenBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears of the dismissal before the base class handles it.
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // open the sheet fully expanded right away
        BottomSheetBehavior.from(getBinding().contentFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
        getBinding().actionButton.setOnClickListener(this)
        // Called only after the binding exists and the click listener is attached.
        renderContent()
    }

    companion object {
        fun create(
            titleRes: Int = -1,
            descriptionRes: Int = -1,
            confirmButtonRes: Int = R.string.ok,
            imageRes: Int = -1,
            cancelOnTouchOutside: Boolean = true,
            titleText: String? = null,
            descriptionText: String? = null
        ): MessageBottomSheet {
            return MessageBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("extra_title_res", titleRes)
                    putInt("extra_desc_res", descriptionRes)
                    putInt("extra_confirm_button_res", confirmButtonRes)
                    putInt("extra_image_res", imageRes)
                    putBoolean("extra_cancel_on_touch_outside", cancelOnTouchOutside)
                    // A null text is stored as null, and onCreate's getString with a null default
                    // reads it back as null.
                    putString("extra_title_string", titleText)
                    putString("extra_desc_string", descriptionText)
                }
            }
        }
    }
}
