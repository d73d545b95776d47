/*
 * Declares dialog callbacks whose methods all have empty default bodies, so an implementer
 * overrides only the button or dismissal events it needs.
 */
package app.callbacks2

import dialogs.InfoDialog

interface DialogListener {
    fun onResultPicked(position: InfoDialog.InfoDialogFactory.ButtonPosition) {}
    fun onDateConfirmed() {}
    fun onDismissed() {}
    fun onMainAction() {}
    fun onAlternateAction() {}
    fun onOptionSelected(position: InfoDialog.InfoDialogFactory.ButtonPosition) {}
    fun onConfirm() {}
    fun onDismiss() {}
    fun onClose() {}
    fun onAccept() {}
    fun onNegativeClick() {}
    fun onButtonClicked() {}
}
