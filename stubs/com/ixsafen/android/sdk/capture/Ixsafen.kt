// Stand-in for the capture SDK's client (com.ixsafen.android.sdk.capture, not served; document and
// face capture need a camera and the maker's service): it starts IxsafenCaptureActivity with the
// flow that the app asked for, and turns that activity's result into the app's callbacks.
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

interface Ixsafen {
    fun startActivityForResult(fragment: Fragment, requestCode: Int, config: IxsafenConfig)

    fun handleActivityResult(resultCode: Int, intent: Intent?, listener: IxsafenResultListener)

    interface IxsafenResultListener {
        fun userCompleted(captures: Captures)

        fun userExited(exitCode: ExitCode)

        fun onError(exception: IxsafenException)
    }

    companion object {
        /** Whether this is the process that the SDK's screens run in (the app's name + ":ixsafen"). */
        @JvmStatic
        fun isIxsafenProcess(context: Context): Boolean =
            Application.getProcessName() == context.packageName + ":ixsafen"
    }
}

class IxsafenFactory private constructor(private val context: Context) {
    val client: Ixsafen = object : Ixsafen {
        override fun startActivityForResult(fragment: Fragment, requestCode: Int, config: IxsafenConfig) {
            fragment.startActivityForResult(IxsafenCaptureActivity.intent(fragment.requireContext(), config), requestCode)
        }

        override fun handleActivityResult(resultCode: Int, intent: Intent?, listener: Ixsafen.IxsafenResultListener) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val captures = intent?.getSerializableExtra(IxsafenCaptureActivity.EXTRA_CAPTURES) as Captures?
                    if (captures != null) listener.userCompleted(captures)
                    else listener.onError(IxsafenException("The flow ended with no captures"))
                }
                IxsafenCaptureActivity.RESULT_ERROR ->
                    listener.onError(IxsafenException(intent?.getStringExtra(IxsafenCaptureActivity.EXTRA_ERROR) ?: "Unknown error"))
                else -> listener.userExited(ExitCode.USER_LEFT_ACTIVITY)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = IxsafenFactory(context.applicationContext)
    }
}
