/*
 * Holds a mutable list of delivery options and hands callers only a read-only view of it.
 */
package app.occlusion2

import delivery.DeliveryOption
import java.util.ArrayList
import java.util.Collections

class ComposableOcclusionList : OcclusionProvider {
    @JvmField
    val occludeComposableList = ArrayList<DeliveryOption>()
    override fun getOcclusions(): List<DeliveryOption> {
        return Collections.unmodifiableList(occludeComposableList)
    }
}
