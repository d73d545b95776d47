// Stand-in for the capture SDK (not served): one step of the capture flow.
package com.ixsafen.android.sdk.capture.ui.options

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.io.Serializable

class FlowStep internal constructor(
    val name: String,
    val documentType: DocumentType? = null,
    val country: CountryCode? = null,
    val pages: DocumentPages? = null,
) : Serializable {
    companion object {
        @JvmField val WELCOME = FlowStep("WELCOME")
        internal const val FACE_PHOTO = "FACE_PHOTO"
        internal const val CAPTURE_DOCUMENT = "CAPTURE_DOCUMENT"
    }
}
