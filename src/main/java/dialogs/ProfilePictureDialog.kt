package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.callbacks2.DialogListener
import fr.belsavel.belsavel.R

/**
 * Feedback on the user's profile picture: it asks for a new one. Choosing a new picture calls
 * onDateConfirmed; closing the dialog any other way calls onDismissed.
 */
class ProfilePictureDialog : DialogFragment() {

    private var listener: DialogListener? = null
    private var confirmed = false

    companion object {
        fun newInstance(): ProfilePictureDialog = ProfilePictureDialog()
    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.profile_picture_feedback_title)
            .setMessage(R.string.profile_picture_feedback_message)
            .setPositiveButton(R.string.profile_picture_feedback_restart) { _, _ ->
                confirmed = true
                listener?.onDateConfirmed()
            }
            .setNegativeButton(R.string.dialog_close, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) {
            listener?.onDismissed()
        }
    }
}
