/*
 * Builds a form field from one inflated layout that holds a title, a TextInputLayout with its edit
 * text, and a description line, all set up once in init from the BelsavelFormTextField attributes.
 * Init reads the attributes in a fixed order, so later steps overwrite earlier ones. The
 * multi-line check replaces the input type chosen from the input kind, and a length limit replaces
 * the 500 counter maximum set for multi-line fields. After init, callers change the title, enabled
 * state, helper text and content through the public setters, and read the content through text.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.FieldInputBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardEvents
import app.util.PaymentValidator as DimensionUtils

/**
 * Labelled text field whose title, hint, helper text, input type, keyboard action, autofill hint,
 * line count and length limit come from the BelsavelFormTextField XML attributes.
 */
open class BelsavelFormTextField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated without attaching to this layout; init adds its root only after every attribute has
     * been applied.
     */
    private val binding = FieldInputBinding.inflate(LayoutInflater.from(context), this, false)

    val editText: EditTextKeyboardEvents
        get() {
            return binding.editText
        }

    var text: String
        get() {
            return editText.text.toString()
        }
        // Named apart from setText(String), which the JVM setter's name would clash with.
        @JvmName("replaceText") set(value) = setText(value)

    val textInputLayout: TextInputLayout
        get() {
            return binding.inputLayout
        }

    /**
     * Constant order must match the integer values of the ImeAction XML attribute, because init
     * picks the constant by ordinal and an out-of-range value throws.
     */
    enum class ImeAction {
        next,
        done
    }

    /**
     * A blank title hides the title view, and a non-blank one shows it.
     */
    fun setTitle(title: String) {
        binding.title.text = title
        binding.title.isVisible = title.isNotBlank()
    }

    /**
     * A null helper text leaves the current description as it is; only the input layout is enabled
     * or disabled, not the title or the description.
     */
    fun setEnable(enabled: Boolean, helperText: String? = null) {
        binding.inputLayout.isEnabled = enabled
        helperText?.let { setHelperText(it) }
    }

    init {
        // When the field gains focus, the caret moves to after the last character of any existing
        // text.
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            run {
                if (hasFocus) {
                    binding.editText.text?.let {
                        binding.editText.setSelection(it.length)
                    }
                }
            }
        }
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BelsavelFormTextField, 0, 0)
        // The try/finally recycles the TypedArray even when one of the ordinal lookups below
        // throws on an unknown index.
        try {
            a.getString(R.styleable.BelsavelFormTextField_BelsavelInputLayoutTitle)?.let {
                binding.title.text = it
                binding.title.visibility = VISIBLE
            }
            a.getString(R.styleable.BelsavelFormTextField_BelsavelInputLayoutHint)?.let {
                editText.hint = it
            }
            a.getString(R.styleable.BelsavelFormTextField_BelsavelInputLayoutDescription)?.let {
                setHelperText(it)
            }
            // Inputs
            when (InputKind.values()[a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutInputKind, 0)]) {
                // The attribute value indexes InputKind by ordinal and defaults to 0, which is
                // text; the multi-line branch further down can still replace this input type.
                InputKind.text -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                InputKind.names -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                InputKind.email -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                InputKind.password -> {
                    binding.inputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    editText.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                InputKind.identifier -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                InputKind.number -> editText.inputType = InputType.TYPE_CLASS_NUMBER
                InputKind.address -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                        InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            }
            // Keyboard Keys
            editText.imeOptions = when (ImeAction.values()[a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutImeAction, 0)]) {
                // An unset attribute falls back to ordinal 0, so the keyboard shows a Next action
                // by default.
                ImeAction.next -> EditorInfo.IME_ACTION_NEXT
                ImeAction.done -> EditorInfo.IME_ACTION_DONE
            }
            // Autofill hints
            when (AutofillHint.values()[a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutAutofillHint, 0)]) {
                // Only this case yields null, which turns autofill off; every other hint turns
                // autofill on, marks the field important for autofill and passes the hint.
                AutofillHint.notApplicable -> null
                AutofillHint.username -> View.AUTOFILL_HINT_USERNAME
                AutofillHint.password -> View.AUTOFILL_HINT_PASSWORD
                // Hints without a View constant are passed as plain strings.
                AutofillHint.newUsername -> "newUsername"
                AutofillHint.newPassword -> "newPassword"
                AutofillHint.creditCardNumber -> View.AUTOFILL_HINT_CREDIT_CARD_NUMBER
                AutofillHint.creditCardExpirationMonth -> View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH
                AutofillHint.creditCardExpirationYear -> View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR
                AutofillHint.creditCardSecurityCode -> View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE
                AutofillHint.personGivenName -> "personGivenName"
                AutofillHint.personFamilyName -> "personFamilyName"
                AutofillHint.emailAddress -> View.AUTOFILL_HINT_EMAIL_ADDRESS
            }?.let {
                editText.disableAutofill = false
                editText.importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
                editText.setAutofillHints(it)
            } ?: run {
                editText.disableAutofill = true
            }

            // Text size
            val minLines = a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutLines, 1)
            // Both line counts default to 1. If either is above 1, the field becomes multi-line
            // and its input type is replaced by plain auto-corrected multi-line text, whatever
            // input kind was chosen above.
            val maxLines = a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutMaxLines, 1)
            if (maxLines > 1 || minLines > 1) {
                binding.inputLayout.counterMaxLength = 500
                binding.editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            editText.setLines(minLines)
            editText.setMaxLines(if (minLines > maxLines) minLines else maxLines)

            // Max characters length
            val maxCharacters = a.getInt(R.styleable.BelsavelFormTextField_BelsavelInputLayoutMaxCharacters, 0)
            // A limit above 1 caps the input and sets the counter maximum, replacing the 500 set
            // for multi-line fields; the default 0 adds no limit.
            if (maxCharacters > 1) {
                binding.inputLayout.counterMaxLength = maxCharacters
                editText.filters = arrayOf(InputFilter.LengthFilter(maxCharacters))
            } else if (maxCharacters == 1) {
                // A single-character field accepts two characters, so a new keystroke can arrive
                // before the watcher trims the text back to one.
                editText.filters = arrayOf(InputFilter.LengthFilter(2))
                editText.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Keeps only the character just typed. With "4" present and "7" typed
                        // after it, s is "47" and start is 1, so the text becomes "7". The setText
                        // call fires this method again with length 1, which changes nothing.
                        if (s.length == 2) {
                            var value = s.toString()
                            value = value.substring(start, start + 1)
                            editText.setText(value)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                })
                // Single-character fields are drawn as a centered 46 by 60 dp box, and the input
                // layout's margins are cleared.
                binding.editText.gravity = Gravity.CENTER
                binding.editText.layoutParams = FrameLayout.LayoutParams(
                    DimensionUtils.dpToPx(context, 46),
                    DimensionUtils.dpToPx(context, 60)
                )
                (binding.inputLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                    setMargins(0, 0, 0, 0)
                    binding.inputLayout.layoutParams = this
                }
            }
            // The counter shows only when AlwaysShowCounter is set, even if counterMaxLength was
            // set above.
            binding.inputLayout.isCounterEnabled = a.getBoolean(R.styleable.BelsavelFormTextField_BelsavelInputLayoutAlwaysShowCounter, false)
        } finally {
            a.recycle()
        }
        // Added last, so the view joins the hierarchy fully configured.
        addView(binding.root)
    }

    fun setHelperText(helperText: String) {
        binding.description.text = helperText
        // Blank helper text hides the description with GONE, so it takes no space.
        binding.description.visibility = if (helperText.isNotBlank()) VISIBLE else GONE
    }

    fun setText(text: String?) {
        editText.setText(text)
    }

    /**
     * Constant order must match the integer values of the AutofillHint XML attribute, which init
     * reads by ordinal.
     */
    private enum class AutofillHint {
        notApplicable,
        username,
        password,
        newUsername,
        newPassword,
        creditCardNumber,
        creditCardExpirationMonth,
        creditCardExpirationYear,
        creditCardSecurityCode,
        personGivenName,
        personFamilyName,
        emailAddress
    }

    /**
     * Constant order must match the integer values of the InputKind XML attribute, which init
     * reads by ordinal.
     */
    private enum class InputKind {
        text,
        names,
        email,
        password,
        identifier,
        number,
        address
    }
}
