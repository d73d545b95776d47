/*
 * Phone number field made of an inflated edit layout with a flag icon that opens a country menu.
 * selectedCountryCode is the shared state. setupCountryPicker seeds it from the remote config
 * value detected_country and shows that flag, a menu pick replaces it, and setPhoneNumber derives
 * it from a full number and updates the flag. phoneNumber returns only the typed text, so the
 * country code has to be read separately.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import app.ui.binding.FieldEditBinding
import com.google.i18n.phonenumbers.NumberParseException
import app.config.RemoteConfigStore
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardEvents
import app.util.AppResources
import app.util.CountryFlags
import app.util.DatePickerTrigger
import app.util.StringUtils

class BelsavelFormPhone(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    /**
     * Inflated without attaching, then added once in init after the styled attributes are applied.
     */
    private val binding =
        FieldEditBinding.inflate(
            LayoutInflater.from(context),
            this,
            false,
        )

    val editText: EditTextKeyboardEvents
        get() = binding.editText

    /**
     * Always assigned during init through setupCountryPicker, so it can be read right after
     * construction.
     */
    lateinit var selectedCountryCode: String

    val phoneNumber: String
        get() = editText.text.toString()

    init {
        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.BelsavelFormPhone,
                0,
                0,
            )
        try {
            // The description is optional; the line stays hidden when it is absent.
            attributes.getString(R.styleable.BelsavelFormPhone_BelsavelInputLayoutDescription)?.let {
                binding.fieldDescription.text = it
                binding.fieldDescription.visibility = View.VISIBLE
            }
            // The ime action maps to ImeAction by position and defaults to the first entry; a value past
            // the enum's size throws.
            when (BelsavelFormTextField.ImeAction.entries[attributes.getInt(R.styleable.BelsavelFormPhone_BelsavelInputLayoutImeAction, 0)]) {
                BelsavelFormTextField.ImeAction.next -> EditorInfo.IME_ACTION_NEXT
                BelsavelFormTextField.ImeAction.done -> EditorInfo.IME_ACTION_DONE
            }.let { editText.imeOptions = it }
        } finally {
            attributes.recycle()
        }

        addView(binding.root)
        // Runs after the binding is added, and sets the initial country before any setPhoneNumber
        // call can replace it.
        setupCountryPicker()
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Focusing the field moves the cursor after the existing number rather than
                    // where the tap landed.
                    val text = editText.text
                    if (text != null) {
                        text.length
                        // Moves the cursor to the end of the number
                        editText.setSelection(editText.length())
                    }
                }
            }
    }

    fun setPhoneNumber(phoneNumber: String) {
        // The country code is taken from the full number first, so the flag matches it even when
        // formatting fails.
        selectedCountryCode = AppResources.getCountryCode(phoneNumber)
        binding.iconView.setImageResource(AppResources.getFlagResId(context, selectedCountryCode))
        try {
            editText.setText(StringUtils.formatNational(phoneNumber))
        } catch (e: NumberParseException) {
            editText.setText(phoneNumber)
        }
    }

    private fun setupCountryPicker() {
        val menuItems = CountryFlags.getCountryFlagItems(context)

        DatePickerTrigger.attachMenu(
            context,
            binding.iconView,
            binding.contentLayout,
            menuItems,
            object : DatePickerTrigger.OnItemSelectedListener {
                override fun onItemSelected(item: MenuItem) {
                    // Menu item ids are used as positions in menuItems, whose second element holds
                    // the country code.
                    selectedCountryCode = menuItems[item.itemId].second as String
                }
            },
        )

        // The default country comes from the remote config key detected_country, and its flag is
        // shown until another code is set.
        selectedCountryCode =
            RemoteConfigStore.getInstance(context).getString(
                "detected_country",
            )
        binding.iconView.setImageResource(AppResources.getFlagResId(context, selectedCountryCode))
    }
}
