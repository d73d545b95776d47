package sharedflow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    private var _subscriptionCount: SubscriptionCount? = null
    private var _slots: Array<S?>? = null
    private var _allocated = 0 // number of allocated (subscribed) slots
    private var _cursor = 0 // next slot index on allocation to search from

    // counter of subscribers, created on first request
    val subscriptionCount: StateFlow<Int>
        get() = synchronized(this) { // allocation is synchronized
            // Created lazily, starting from the current number of allocated slots.
            _subscriptionCount ?: SubscriptionCount(_allocated).also { _subscriptionCount = it }
        }

    protected val slots: Array<S?>? get() = _slots
    protected val nCollectors: Int get() = _allocated

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>

    // returns empty slot to use
    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        val slot: S
        val subscriptionCount: SubscriptionCount?
        synchronized(this) { // allocation is synchronized
            val current = _slots
            val curSlots = if (current == null) {
                // Slots start at two and double when all are taken: 2, 4, 8.
                createSlotArray(2).also { _slots = it }
            } else if (_allocated >= current.size) {
                current.copyOf(2 * current.size).also { _slots = it } // grow slots if needed
            } else {
                current
            }
            var index = _cursor // start search at cursor
            var candidate: S
            // This ends because _allocated is below the array size here, so some slot is free; the
            // search wraps to index 0 at the end.
            do {
                candidate = curSlots[index] ?: createSlot().also { curSlots[index] = it }
                index++
                if (index >= curSlots.size) index = 0
            } while (!(candidate as AbstractSharedFlowSlot<Any>).tryAllocate(this))
            slot = candidate
            _cursor = index // point cursor to the next slot
            _allocated++
            subscriptionCount = _subscriptionCount
        }
        // Done outside the lock so collectors of the count do not run while it is held.
        subscriptionCount?.increment(1) // increment subscription count
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val subscriptionCount: SubscriptionCount?
        val emitters: Array<Continuation<Unit>?>
        synchronized(this) { // free under synchronization
            _allocated--
            subscriptionCount = _subscriptionCount
            if (_allocated == 0) _cursor = 0 // reset cursor once no slot is in use
            emitters = (slot as AbstractSharedFlowSlot<Any>).takePendingContinuations(this)
        }
        // Emitters are resumed after leaving the lock, so their code never runs while it is held.
        for (emitter in emitters) {
            emitter?.resume(Unit)
        }
        subscriptionCount?.increment(-1)
    }
}
