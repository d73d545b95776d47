/*
 * Keyboard callbacks with empty defaults, so implementers override only those they need.
 */
package fr.belsavel.belsavel.app.ui.views

interface EditTextKeyboardListener{
    fun onEditorDone() {}
    fun onTouchReleased() {}
}
