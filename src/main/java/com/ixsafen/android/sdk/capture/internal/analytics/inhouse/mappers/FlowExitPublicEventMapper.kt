/*
 * Converts an internal flow-exit analytics event into a public ACTION event, copying over only the
 * step property when one is present.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.mappers

import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEvent
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventType
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsPropertyKey
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent
import java.util.LinkedHashMap

internal class FlowExitPublicEventMapper : PublicAnalyticsEventMapper {
    override fun map(event: AnalyticsEvent): IxsafenAnalyticsEvent {
        val properties = LinkedHashMap<IxsafenAnalyticsPropertyKey, String>().apply {
            (event.properties["step"] as String?)?.let {
                put(IxsafenAnalyticsPropertyKey.STEP, it)
            }
        }

        return IxsafenAnalyticsEvent(
            type = IxsafenAnalyticsEventType.ACTION,
            properties = properties,
        )
    }
}
