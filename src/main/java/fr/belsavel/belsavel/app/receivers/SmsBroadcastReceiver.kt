/*
 * Handles SMS Retriever broadcasts for this app. On a SUCCESS status it reads the message text,
 * runs StringUtils.extractYear on it, and posts a non-empty result as an SmsReceiverEvent on the
 * shared event bus. A TIMEOUT is only logged. Other actions, missing extras, a null status and
 * other status codes are ignored.
 */
package fr.belsavel.belsavel.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import app.model4.SmsReceiverEvent
import app.util.InstanceHolder
import app.util.Logger
import app.util.StringUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * BroadcastReceiver handling SmsRetriever.SMS_RETRIEVED_ACTION broadcasts.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logVerbose("Tamed", "SmsBroadcastReceiver.onReceive()")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            if (extras != null) {
                // A missing or wrongly typed status parcel gives null, which matches neither
                // branch below and so is ignored.
                val status = BundleCompat.getParcelable(extras, SmsRetriever.EXTRA_STATUS, Status::class.java)
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                        if (message != null) {
                            Logger.logVerbose(
                                "Tamed",
                                "SmsBroadcastReceiver.onReceive() message received"
                            )
                            // A null or empty extracted value posts nothing, so listeners only
                            // ever receive a non-empty string.
                            val year = StringUtils.extractYear(message)
                            if (year != null && year.isNotEmpty()) {
                                InstanceHolder.getInstanceThreadEnforcer()
                                    .post(SmsReceiverEvent(year))
                            }
                        }
                    }
                    // The timeout branch only logs; no event is posted, so listeners waiting for
                    // an SmsReceiverEvent get nothing.
                    CommonStatusCodes.TIMEOUT -> {
                        Logger.logVerbose(
                            "Tamed",
                            "SmsBroadcastReceiver.onReceive() TIMEOUT"
                        )
                    }
                }
            }
        }
    }
}
