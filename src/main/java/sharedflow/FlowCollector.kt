package sharedflow

import threadcontext.ThreadContextHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

// wraps the collector so that it emits in the given context,
// unless it already is a SafeCollector or a ChannelCollector
private fun <T> FlowCollector<T>.ensureCollector(context: CoroutineContext): FlowCollector<T> =
    if (this is SafeCollector || this is ChannelCollector) this
    else SafeFlowCollector(this, context)

// starts the block without dispatching in the given context and restores the thread context afterwards
internal suspend fun <T, V> collectWithContext(
    context: CoroutineContext,
    value: V,
    oldValue: Any? = ThreadContextHelper.threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val newValue = ThreadContextHelper.updateThreadContext(context, oldValue)
    // The finally restores the thread context both when the block throws and when it returns early
    // after suspending.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        ThreadContextHelper.restoreThreadContext(context, newValue)
    }
}
