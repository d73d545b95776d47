package app.util

import android.content.Context
import android.view.View
import app.config.AppSettings
import app.ride.LocalStorage
import java.lang.ref.WeakReference
import javax.inject.Provider

/**
 * Session recording through UXCam, a stand-in in stubs/ that records nothing. A session is recorded
 * while the record-session setting allows it and the app has started it, and not while it is paused
 * or a permission request is in front; views that show personal data are kept to be hidden from it.
 */
class UxCamManager(
    private val context: Context,
    private val appSettings: AppSettings,
    private val userMeRepository: Provider<LocalStorage>
) {
    private var recordingEnabled = true
    private var sessionRecording = false
    private var paused = false
    private var permissionRequestInProgress = false
    private val occludedViews = mutableListOf<WeakReference<View>>()

    fun startRecording() {
        sessionRecording = recordingEnabled && appSettings.getRecordSessionEnabled()
    }

    fun setSessionRecording(recording: Boolean) {
        sessionRecording = recording && recordingEnabled
    }

    fun setRecordingEnabled(enabled: Boolean) {
        recordingEnabled = enabled
        if (!enabled) sessionRecording = false
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setPermissionRequestInProgress(inProgress: Boolean) {
        permissionRequestInProgress = inProgress
    }

    /** A new screen drops the hidden views of screens that are gone. */
    fun onScreenCreated() {
        occludedViews.removeAll { it.get() == null }
    }

    fun occludeView(view: View) {
        occludedViews += WeakReference(view)
    }
}
