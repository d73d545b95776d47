package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments

import app.model.FormFieldDefinition

/** A form field's value under the accessor names the identity documents screen calls. */
internal fun FormFieldDefinition.getValue(): String? = value

internal fun FormFieldDefinition.setValue(value: String?) {
    this.value = value
}
