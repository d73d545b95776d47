/*
 * Starts the Play Services SMS Retriever so the app can receive a matching incoming SMS. The call
 * is asynchronous: startSmsRetriever returns a Task at once, and the two listeners only log
 * whether listening started.
 */
package app.util

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

object SmsRetrieverHelper {
    /**
     * Start the SMS Retriever; it will catch incoming SMS that must contain one or more of the signatures.
     **/
    fun startSmsRetriever2(context : Context) {

        val client = SmsRetriever.getClient(context)
        // Nothing is returned or rethrown, so the caller learns neither success nor failure.
        val task: Task<Void> = client.startSmsRetriever()
        val onSuccessListenerSMS: OnSuccessListener<Void?> = object : OnSuccessListener<Void?> {
            override fun onSuccess(result: Void?) {
                Logger.logVerbose("Tamed", "SmsRetrieverClient.onSuccess()")
            }
        }
        task.addOnSuccessListener(onSuccessListenerSMS)

        val onFailureListenerSMS = OnFailureListener {
            Logger.logVerbose("Tamed", "SmsRetrieverClient.onFailure()")
        }
        task.addOnFailureListener(onFailureListenerSMS)
    }
}
