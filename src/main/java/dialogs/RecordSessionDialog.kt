package dialogs

import dialog.BaseDialogFragment as BaseDialogFragment2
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
import app.ui.binding.DialogTextFormBinding
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.util.UxCamManager
import fr.belsavel.belsavel.R

/**
 * A dialog showing a description built from the match details, a text field and two buttons.
 */
class RecordSessionDialog : BaseDialogFragment2(), View.OnClickListener {

    private var _binding: DialogTextFormBinding? = null
    private val binding: DialogTextFormBinding
        get() = _binding!!
    private var match: MatchBean? = null
    private var listener: DialogListener? = null
    /**
     * Must be assigned before onViewCreated runs, because populateDescription uses it; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var recordSessionUtils: UxCamManager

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
     * Retrieves the text entered in the input field.
     *
     * @return The entered text as a string.
     */
    fun getEnteredText(): String {
        return binding.inputField.text.toString()
    }
    // endregion

    // region DialogFragment Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132017810)
        arguments?.run {
            // Stays null when newInstance got a null match, since no arguments are set then.
            match = androidx.core.os.BundleCompat.getParcelable(this, EXTRA_MATCH, MatchBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTextFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        populateDescription()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        dialog?.window?.apply {
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(2131165265)
                )
            )
            // SOFT_INPUT_ADJUST_RESIZE lets the window shrink when the keyboard opens, so the text
            // field stays visible.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
    // endregion

    // region Click Handling
    override fun onClick(v: View) {
        when (v.id) {
            // Only secondButton notifies the listener. It runs after dismiss(), and getEnteredText
            // can be used there only while onDestroyView has not yet cleared the binding.
            binding.secondButton.id -> {
                dismiss()
                listener?.onConfirm()
            }

            binding.firstButton.id -> dismiss()
        }
    }
    // endregion

    // region Private Methods
    /**
     * Populates the description field with a dynamic sentence based on the match details.
     */
    private fun populateDescription() {
        // The description view is handed to recordSessionUtils before any match text is written
        // into it.
        recordSessionUtils.occludeView(binding.bodyView)
        // With no match, the format argument is null.
        binding.bodyView.text = getString(R.string.record_session_dialog_description).format(
            match?.matchWithUserBean?.title
        )
    }

    companion object {
        private const val EXTRA_MATCH = "extra_match"
        /**
         * Creates a new instance of [RecordSessionDialog] with the given match details.
         *
         * @param match The [MatchBean] object containing the match details.
         * @return A new instance of [RecordSessionDialog].
         */
        fun newInstance(match: MatchBean?): RecordSessionDialog {
            return RecordSessionDialog().apply {
                // Passing the match through the arguments Bundle keeps it across fragment
                // recreation; a null match leaves arguments unset.
                match?.run {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_MATCH, this@run)
                    }
                }
            }
        }
    }
    // endregion
}
