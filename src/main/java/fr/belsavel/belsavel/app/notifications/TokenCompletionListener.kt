/*
 * Bridges the token fetch to a suspended coroutine: a successful task resumes it with the token,
 * and a failed one logs the exception and resumes with null.
 */
package fr.belsavel.belsavel.app.notifications

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util.Logger

internal class TokenCompletionListener(
    private val continuation: Continuation<String?>
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        (if (task.isSuccessful) {
            task.result
        } else {
            Logger.instance.logError("Tamed","Fetching FCM registration token failed", task.exception)
            null
        }).also {
            continuation.resume(it)
        }
    }
}
