/*
 * Adapts a plain flow to the ChannelFlowBase contract, with no channel or buffer in between.
 * Collecting hands the upstream flow straight to the collector, and create builds another wrapper
 * over the same upstream with the context, capacity and overflow policy it is given.
 */
package sharedflow

import channels.BufferOverflow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.EmptyCoroutineContext

// channel flow that collects the upstream flow straight into the collector
internal class CancellableFlowAsChannelFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBase<T, T>(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = CancellableFlowAsChannelFlow(flow, context, capacity, onBufferOverflow)

    /**
     * Exposes the upstream unchanged, so the data seen downstream is exactly what the upstream
     * emits.
     */
    override fun dataFlow(): Flow<T> = flow

    override suspend fun collectTo(collector: FlowCollector<T>) = flow.collect(collector)
}
