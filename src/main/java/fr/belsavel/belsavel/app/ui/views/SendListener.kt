/*
 * Called when the keyboard's Send action is pressed in EditTextKeyboardEvents.
 */
package fr.belsavel.belsavel.app.ui.views

interface SendListener {
    fun onSendPressed()
}
