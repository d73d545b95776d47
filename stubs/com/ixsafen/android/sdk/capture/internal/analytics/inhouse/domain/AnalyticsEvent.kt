// Stand-in for the capture SDK (not served): an analytics event inside the SDK, with its properties.
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

class AnalyticsEvent(val properties: Map<String, Any?>)
