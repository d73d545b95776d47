package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.BuildConfig
import fr.belsavel.belsavel.R

/**
 * Start the phone app with dial() when dialling a local phone number.
 * The user would still need to click "CALL" in the phone app.
 *
 * @param fromActivity activity that should start the dial
 * @param userPhoneNumber locally formatted phone number such as 07-1234-1234 or formatted with international dial code +15551234
 */
object ExternalAppLauncher {

    // Callers reach it as ExternalAppLauncher.instance as well.
    val instance: ExternalAppLauncher get() = this
    fun dial(fromActivity: Activity, userPhoneNumber: String?) {
        try {
            val intent = Intent(Intent.ACTION_DIAL);
            // Only leading and trailing spaces and control characters are trimmed; inner
            // separators stay. ACTION_DIAL only fills in the dialer and needs no call permission.
            intent.data = Uri.parse("tel:" + userPhoneNumber?.trim { it <= ' ' })
            fromActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastStyler.styleToast(Toast.makeText(fromActivity, fromActivity.getString(
                R.string.msg_fdw_cannot_open_external_app
            ), Toast.LENGTH_SHORT)).show()
        }
    }

    fun openPlayStore(fromActivity: Activity) {
        // The .dev and .test suffixes are removed so the store page is the one for the release
        // package.
        val myAppPackageName = BuildConfig.APPLICATION_ID
            .removeSuffix(".dev")
            .removeSuffix(".test")

        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$myAppPackageName")
            )
            fromActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // This is a web fallback for devices without a store app. If nothing handles it
            // either, the exception reaches the caller.
            fromActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$myAppPackageName")
                )
            )
        }
    }

    fun openAppSettings(fromActivity: Context) {
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // This uses the full application id with any build suffix, so it opens this installed
        // build's own settings page.
        val uri: Uri = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null)
        i.setData(uri)
        fromActivity.startActivity(i)
    }

    /**
     * Open web-browser, like InApp-browser, Chrome, Firefox, etc.
     */
    fun openWebBrowser(
        context: Context,
        uriString: String?
       ) {
        Logger.logVerbose("Tamed", "StartExternalApps.openWebBrowser($uriString)")
        try {
            // A URI no installed app can handle shows the toast instead of crashing.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uriString)
            )
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            ToastStyler.styleToast(Toast.makeText(context, context.getString(
                R.string.msg_fdw_cannot_open_external_app
            ), Toast.LENGTH_SHORT)).show()
        }
    }

}
