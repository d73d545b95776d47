/*
 * Receives the cursor position captured when the delete key went down, called when the key is
 * released.
 */
package fr.belsavel.belsavel.app.ui.views

interface DeleteListener {
    fun onDeleteKeyReleased(position: Int)
}
