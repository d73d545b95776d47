/*
 * A text field bound to one FormFieldDefinition. setFieldDefinition fills the title, helper text,
 * text and keyboard options from the definition, and from then on the text watcher copies every
 * edit into the definition's value.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import app.model.FormFieldDefinition

open class BelsavelFormFieldView constructor(
        context: Context,
        attrs: AttributeSet? = null
): BelsavelFormTextField(context, attrs), TextWatcher {

    lateinit var fieldDefinitionBean: FormFieldDefinition

    override fun afterTextChanged(editable: Editable?) {
        fieldDefinitionBean.value = editable.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    init {
        // Framework state restore is switched off for the edit text, so its text comes only from
        // the bound definition.
        super.editText.isSaveEnabled = false
    }

    open fun setFieldDefinition(formFieldDefinitionBean: FormFieldDefinition) {
        this.fieldDefinitionBean = formFieldDefinitionBean
        // The watcher is attached before setText, so the initial text is also written back into
        // value.
        editText.addTextChangedListener(this)
        editText.setText(formFieldDefinitionBean.value)

        setTitle(formFieldDefinitionBean.hint)
        val description = formFieldDefinitionBean.description
        if (description != null) { this.setHelperText(description) }

        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Only the email type gets the email keyboard variation; every other type capitalises
        // sentences.
        editText.inputType = if (formFieldDefinitionBean.type == FormFieldDefinition.FormFieldType.email) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    }

}
