package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.IntroEditDialogBinding
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.util.PaymentDialogs

/**
 * A dialog that displays an intro sentence and allows the user to edit it.
 */
class IntroEditDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws a
     * NullPointerException outside that window, so getEnteredText and isIntroEdited work only
     * while the view exists.
     */
    private var _binding: IntroEditDialogBinding? = null
    private val binding: IntroEditDialogBinding
        get() = _binding!!
    private var match: MatchBean? = null
    private var listener: DialogListener? = null
    /**
     * Holds the position computed by PaymentDialogs for callers to read. It is not applied to the
     * field, whose caret is placed at the end of the text.
     */
    private var cursorPosition: Int = 0
    /**
     * Assigned only by populateIntro from onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultIntroSentence: String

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
     * Gets the current text in the introduction field.
     *
     * @return The entered intro text as a string.
     */
    fun getEnteredText(): String {
        return binding.inputField.text.toString()
    }

    /**
     * Gets the cursor position.
     *
     * @return The cursor position.
     */
    fun getCursorPosition(): Int {
        return cursorPosition
    }

    /**
     * Checks if the introduction text has been edited compared to the default.
     *
     * @return True if the text has been modified, false otherwise.
     */
    fun isIntroEdited(): Boolean {
        // Compares against the sentence shown when the view was created, so typing the same text
        // back counts as unedited.
        return defaultIntroSentence != getEnteredText()
    }
    // endregion

    // region DialogFragment Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132017810)
        // arguments is null when newInstance got a null match, which leaves match null.
        arguments?.run {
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
        _binding = IntroEditDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)
        populateIntro()
    }

    override fun onStart() {
        super.onStart()
        // Size and dim are applied here because the dialog window exists only after
        // onCreateDialog.
        dialog?.window?.let { window ->
            window.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        dialog?.window?.apply {
            // The transparent InsetDrawable leaves a margin of the given dimension around the
            // content.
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
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.negativeButton.id -> {
                dismiss()
                listener?.onConfirm()
            }
            binding.positiveButton.id -> dismiss()
        }
    }
    // endregion

    // region Private Methods
    /**
     * Populates the introduction field with the relevant intro text and sets the cursor position.
     */
    private fun populateIntro() {
        // The !! throws a NullPointerException when no match was passed to newInstance or the
        // match has no expectedPickupTime.
        val (newCursorPosition, introSentence) = PaymentDialogs.buildPickupMessage(
            requireActivity(),
            match?.matchWithUserBean?.name,
            match?.expectedPickupTime!!
        )
        cursorPosition = newCursorPosition
        defaultIntroSentence = introSentence
        binding.inputField.editText.text = Editable.Factory.getInstance().newEditable(defaultIntroSentence)
        binding.inputField.editText.setSelection(binding.inputField.text?.length ?: 0)
    }

    companion object {
        private const val EXTRA_MATCH = "extra_match"

        /**
         * Creates a new instance of [IntroEditDialog] with the given match details.
         *
         * @param match The [MatchBean] object containing the match details.
         * @return A new instance of [IntroEditDialog].
         */
        fun newInstance(match: MatchBean?): IntroEditDialog {
            // The match goes into the arguments Bundle so it is available again after fragment
            // recreation. A null match leaves arguments unset.
            return IntroEditDialog().apply {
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
