// Stand-in for the capture SDK's analytics events (not served): what the flow reports to the
// listener that the app registers.
package com.ixsafen.android.sdk.capture.analytics

enum class IxsafenAnalyticsEventType { SCREEN, ACTION }

enum class IxsafenAnalyticsPropertyKey { SCREEN_NAME, DOCUMENT_TYPE, COUNTRY_CODE, STEP }

class IxsafenAnalyticsEvent(
    val type: IxsafenAnalyticsEventType,
    val properties: Map<IxsafenAnalyticsPropertyKey, String?>,
)

interface IxsafenAnalyticsEventListener {
    fun onEvent(event: IxsafenAnalyticsEvent)
}
