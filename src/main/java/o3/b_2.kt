/*
 * Merges stored event batches into one identify event. The first event's SET property map is
 * combined with properties from the rest of the first batch; b() passes to storage.d().
 */
package o3

import m3.f_2
import q3.p_2

internal class b_2(private val storage: p_2) : c_2 {

    override suspend fun a(): m3.a_2? {
        // Returns null when storage holds no batch or the first batch is empty.
        return (storage.a() as List<List<m3.a_2>>).takeIf { it.isNotEmpty() && it[0].isNotEmpty() }?.let { batches ->
            val firstBatch = batches[0]
            val identifyEvent = firstBatch[0]
            val identifyProperties = e_2.a(identifyEvent.G0()!![f_2.SET.d()] as MutableMap<String, Any?>)
            // putAll overrides keys, so later events' values win over the first event's.
            identifyProperties.putAll(e_2.b(firstBatch.subList(1, firstBatch.size)))
            identifyEvent.G0()!![f_2.SET.d()] = identifyProperties
            identifyEvent
        }
    }

    override suspend fun b() {
        storage.d()
    }
}
