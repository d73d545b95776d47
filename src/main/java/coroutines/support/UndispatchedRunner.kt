/*
 * Starts suspend blocks directly on the calling thread, without dispatching them. runUndispatched
 * runs a block under the completion's thread-context elements and restores those elements
 * afterwards. It delivers any immediate result or exception straight to the completion. The two
 * runSuspendingBlock functions use the scope itself as the continuation. When the block finishes
 * without suspending, they pass its outcome to makeCompletingOnce and return COROUTINE_SUSPENDED
 * while child coroutines are still running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.support

import coroutines.core.CompletionFailure
import coroutines.core.SuspendableScope
import coroutines.core.ThreadContextHelper
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

internal fun <R, T> runUndispatched(
    function: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
)
{
    // Debug probes may return a different continuation here, so every later call uses
    // actualCompletion rather than completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? = try
    {
        val context = actualCompletion.context
        // The returned old state must be handed back to restoreThreadContext. The finally block
        // does this even when the block throws.
        val oldState = ThreadContextHelper.updateThreadContext(context, null)
        try
        {
            probeCoroutineResumed(actualCompletion)
            function.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        }
        finally
        {
            ThreadContextHelper.restoreThreadContext(context, oldState)
        }
    }
    catch (e: Throwable)
    {
        // An exception thrown while starting is delivered once as a failure, and the early return
        // stops any second resume.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }

    // When the block suspends, it resumes actualCompletion itself later. Only an immediate result
    // is delivered here.
    if (result !== COROUTINE_SUSPENDED)
    {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> runSuspendingBlock(
    scope: SuspendableScope<T>,
    receiver: R, // Receiver of the block
    function: suspend R.() -> T
): Any?
{
    val result: Any? = try
    {
        // Passing the scope as the continuation sends any later resumption of the block back into
        // that scope.
        function.startCoroutineUninterceptedOrReturn(receiver, scope)
    }
    catch (e: Throwable)
    {
        // Wrapping the exception lets it go through makeCompletingOnce like a normal result.
        CompletionFailure(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    // COMPLETING_WAITING_CHILDREN means children are still running, so the caller suspends and the
    // final result arrives later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed final state rethrows its cause. Any other state is unwrapped and returned.
    if (state is CompletionFailure) throw state.cause
    return state.unboxState()
}

/**
 * Behaves like runSuspendingBlock except for one case. When the failure is a
 * TimeoutCancellationException raised for this same scope, it is not thrown.
 */
internal fun <T, R> runSuspendingBlockOrTimeout(
    scope: SuspendableScope<T>,
    receiver: R, // Receiver of the block
    function: suspend R.() -> T
): Any?
{
    val result: Any? = try
    {
        function.startCoroutineUninterceptedOrReturn(receiver, scope)
    }
    catch (e: Throwable)
    {
        CompletionFailure(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletionFailure)
    {
        val cause = state.cause
        // Only a timeout of this scope itself is swallowed; the block's own result is returned then
        if (cause !is TimeoutCancellationException || cause.coroutine !== scope) throw cause
        // In that case the block's own outcome decides the result. A block that itself failed
        // throws its exception, and otherwise its raw result is returned instead of the unboxed
        // state.
        if (result is CompletionFailure) throw result.cause
        return result
    }
    return state.unboxState()
}
