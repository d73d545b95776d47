// Stand-in for the capture SDK (not served): builds a document capture step.
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.utils.CountryCode

class DocumentCaptureStepBuilder private constructor(private val type: DocumentType, private val pages: DocumentPages) {
    private var country: CountryCode? = null

    fun withCountry(country: CountryCode) = apply { this.country = country }

    fun build() = FlowStep(FlowStep.CAPTURE_DOCUMENT, type, country, pages)

    companion object {
        @JvmStatic
        fun forDrivingLicence() = DocumentCaptureStepBuilder(DocumentType.DRIVING_LICENCE, DocumentPages.FRONT_AND_BACK)
    }
}
