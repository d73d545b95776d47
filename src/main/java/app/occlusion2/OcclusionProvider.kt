/*
 * Declares a source that supplies delivery options as a list.
 */
package app.occlusion2

import delivery.DeliveryOption

interface OcclusionProvider {
    fun getOcclusions(): List<DeliveryOption>
}
