// Stand-in for the capture SDK (not served): turns an inside event into the one the app's listener gets.
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.mappers

import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEvent
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent

interface PublicAnalyticsEventMapper {
    fun map(event: AnalyticsEvent): IxsafenAnalyticsEvent
}
