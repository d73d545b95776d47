package app.callbacks2

import dialogs.InfoDialog

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface DialogListener {
    fun onResultPicked(position: InfoDialog.Companion.InfoDialogAction) {}
    fun onDateConfirmed() {}
    fun onDismissed() {}
}
