// Stand-in for the capture SDK's screens (not served; they need a camera and the maker's
// service): a plain screen that runs the flow that the app asked for with no camera. Each step is
// reported to the app's analytics listener as its screen; the flow then ends with a capture of
// each page of each document asked for, of its type and country, and a face photo if one was asked
// for. With no SDK token it ends with an error, as the SDK does.
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEvent
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventListener
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventType
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsPropertyKey
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.upload.DocumentSide
import com.ixsafen.android.sdk.capture.upload.FaceCapture
import java.util.UUID

class IxsafenCaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flowId = intent.getStringExtra(EXTRA_FLOW_ID)
        val listener = synchronized(listeners) { listeners.remove(flowId) }
        if (intent.getStringExtra(EXTRA_TOKEN).isNullOrBlank()) {
            setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, "Missing SDK token"))
            finish()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val steps = intent.getSerializableExtra(EXTRA_STEPS) as? ArrayList<FlowStep> ?: arrayListOf()
        val sides = ArrayList<DocumentSide>()
        var face: FaceCapture? = null
        for (step in steps) {
            listener?.onEvent(IxsafenAnalyticsEvent(IxsafenAnalyticsEventType.SCREEN, mapOf(
                IxsafenAnalyticsPropertyKey.SCREEN_NAME to step.name.lowercase(),
                IxsafenAnalyticsPropertyKey.DOCUMENT_TYPE to step.documentType?.name?.lowercase(),
                IxsafenAnalyticsPropertyKey.COUNTRY_CODE to step.country?.name,
            )))
            when (step.name) {
                FlowStep.CAPTURE_DOCUMENT -> {
                    val pages = if (step.pages == DocumentPages.SINGLE_PAGE) listOf("front") else listOf("front", "back")
                    pages.forEach { sides.add(DocumentSide(UUID.randomUUID().toString(), it, step.documentType!!, step.country)) }
                }
                FlowStep.FACE_PHOTO -> face = FaceCapture(UUID.randomUUID().toString(), "photo")
            }
        }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CAPTURES, Captures(sides, face)))
        finish()
    }

    companion object {
        const val RESULT_ERROR = RESULT_FIRST_USER + 1
        internal const val EXTRA_CAPTURES = "ixsafen.captures"
        internal const val EXTRA_ERROR = "ixsafen.error"
        private const val EXTRA_TOKEN = "ixsafen.sdk_token"
        private const val EXTRA_STEPS = "ixsafen.steps"
        private const val EXTRA_FLOW_ID = "ixsafen.flow_id"

        /** The app's analytics listeners, by flow, until the flow's screen takes them. */
        private val listeners = HashMap<String, IxsafenAnalyticsEventListener>()

        internal fun intent(context: Context, config: IxsafenConfig): Intent {
            val flowId = UUID.randomUUID().toString()
            config.analyticsEventListener?.let { synchronized(listeners) { listeners[flowId] = it } }
            return Intent(context, IxsafenCaptureActivity::class.java)
                .putExtra(EXTRA_FLOW_ID, flowId)
                .putExtra(EXTRA_TOKEN, config.sdkToken)
                .putExtra(EXTRA_STEPS, ArrayList(config.flowSteps))
        }
    }
}
