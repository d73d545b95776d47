package sharedflow

import kotlin.coroutines.Continuation

/**
 * A subscriber slot that can be claimed by and released from one flow.
 */
internal abstract class AbstractSharedFlowSlot<F> {

    // returns true when the slot was taken for the given flow
    abstract fun tryAllocate(flow: F): Boolean

    // returns the continuations to resume once the slot is freed; null entries are skipped
    abstract fun takePendingContinuations(flow: F): Array<Continuation<Unit>?>

}
