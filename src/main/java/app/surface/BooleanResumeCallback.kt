/*
 * Wraps a Boolean continuation as a callback that resumes it with the received value.
 */
package app.surface

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BooleanResumeCallback(
        private val continuation: Continuation<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) = continuation.resume(b)
}
