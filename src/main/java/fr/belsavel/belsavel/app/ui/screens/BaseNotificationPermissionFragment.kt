/*
 * Asks for notification permission on Android 13 (TIRAMISU) and later and reports a grant through
 * onNotificationPermissionResult(true) or a refusal through onNotificationPermissionDenied. The
 * launcher is registered in onCreate and must exist before requestNotificationPermission is
 * called. On older versions the method does nothing and neither callback runs. While the request
 * is open, the inherited recordSessionUtils flag is set.
 */
package fr.belsavel.belsavel.app.ui.screens

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import app.ui.base.ScreenFragment
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

abstract class BaseNotificationPermissionFragment : ScreenFragment() {
    /**
     * Assigned in onCreate; launching before then throws on the unassigned lateinit.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    fun requestNotificationPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If already granted, success is reported at once and no dialog is shown.
            if (ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                onNotificationPermissionResult(true)
            }
            else {
                try {
                    // The flag is cleared in the result callback. A launch that throws clears it
                    // here and is handled as a denial and reported.
                    recordSessionUtils.setPermissionRequestInProgress(true)
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
                catch (e: IllegalStateException) {
                    recordSessionUtils.setPermissionRequestInProgress(false)
                    onNotificationPermissionDenied()
                    Firebase.crashlytics.recordException(e)
                }
            }
        }
    }

    open fun onNotificationPermissionResult(granted: Boolean) {
        // Do nothing
    }

    open fun onNotificationPermissionDenied() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is cleared on every answer, before the subclass callback runs.
        requestPermissionLauncher = registerForActivityResult(RequestPermission()) { result ->
            recordSessionUtils.setPermissionRequestInProgress(false)
            if (result) {
                onNotificationPermissionResult(true)
            }
            else {
                onNotificationPermissionDenied()
            }
        }
    }
}
