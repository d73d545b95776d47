package coroutines.support

import coroutines.core.ContinuationDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Intercepts this continuation and resumes it with `Unit`.
 * A failure is reported to [completion] and then rethrown.
 */
fun Continuation<Unit>.startCoroutine(completion: Continuation<*>): Unit =
    try
    {
        // Intercepting sends the first resume through the context's dispatcher instead of running
        // the body inline.
        val interceptedContinuation: Continuation<Unit> = this.intercepted()
        ContinuationDispatcher.dispatchResume(interceptedContinuation, Result.success(Unit))
    }
    catch (e: Throwable)
    {
        completion.resumeWithException(e)
    }

/**
 * Creates a coroutine from this block with [receiver], intercepts it and resumes it with `Unit`.
 * A failure is reported to [completion] and then rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>): Unit =
    try
    {
        // The coroutine is created unintercepted, so no dispatch happens until intercepted() wraps
        // it below.
        val coroutine: Continuation<Unit> = this.createCoroutineUnintercepted(receiver, completion)
        ContinuationDispatcher.dispatchResume(coroutine.intercepted(), Result.success(Unit))
    }
    catch (e: Throwable)
    {
        completion.resumeWithException(e)
    }



/**
 * The completion is resumed with the failure before the throw, so both the completion and the
 * caller see the same exception.
 */
private fun Continuation<*>.resumeWithException(e: Throwable): Unit
{
    resumeWith(Result.failure(e))
    throw e
}
