/*
 * Shows a one-button alert about a premium location problem, with a compliance email read from
 * remote config placed into its message. The dialog is styled only after it is shown.
 * bindDebugConfig accepts its arguments and does nothing.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.config.AppSettings
import fr.belsavel.belsavel.R
import app.config.RemoteConfigStore
import app.ui.binding.FormFieldBinding

object ComplianceDialogs {
    /**
     * Takes the button listener's (dialog, which) arguments and just closes the dialog.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun showComplianceDialog(activity: Activity) {
        var mMessage = activity.getString(
            R.string.settings_errors_premium_location_problem_body,
            RemoteConfigStore.getInstance(activity).getString("customer_compliance_email")
        )
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(mMessage).setTitle(activity.getString(R.string.settings_errors_premium_location_problem_title))
            .setPositiveButton(activity.getString(R.string.generic_OK)) { di, i ->
                dismissDialog(di, i)
            }
        val dialog = builder.create()
        dialog.show()
        // Called after show(), because the dialog builds its views, such as its buttons, only when
        // first shown.
        DialogStyler.styleDialog(activity, dialog)
    }

    fun bindDebugConfig(
        fragment: Fragment,
        settingsStore: AppSettings,
        viewDebugConfigBinding: FormFieldBinding
    ) {
        // Nothing is bound here.
    }
}
