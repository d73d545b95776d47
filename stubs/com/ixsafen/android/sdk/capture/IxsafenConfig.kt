// Stand-in for the capture SDK (not served): the settings of one capture flow.
package com.ixsafen.android.sdk.capture

import android.content.Context
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventListener
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class IxsafenConfig private constructor(
    val sdkToken: String?,
    val flowSteps: List<FlowStep>,
    val analyticsEventListener: IxsafenAnalyticsEventListener?,
    val exitWhenSentToBackground: Boolean,
) {
    class Builder internal constructor(private val context: Context) {
        private var token: String? = null
        private var steps: List<FlowStep> = listOf(FlowStep.WELCOME)
        private var listener: IxsafenAnalyticsEventListener? = null
        private var exitInBackground = false

        fun withSDKToken(token: String) = apply { this.token = token }
        fun withCustomFlow(flowSteps: Array<FlowStep>) = apply { steps = flowSteps.toList() }
        fun withAnalyticsEventListener(listener: IxsafenAnalyticsEventListener) = apply { this.listener = listener }
        fun exitWhenSentToBackground() = apply { exitInBackground = true }
        fun build() = IxsafenConfig(token, steps, listener, exitInBackground)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
