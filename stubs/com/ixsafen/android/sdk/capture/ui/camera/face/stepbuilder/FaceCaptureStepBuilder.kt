// Stand-in for the capture SDK (not served): builds a face capture step.
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class FaceCaptureStepBuilder private constructor() {
    fun build() = FlowStep(FlowStep.FACE_PHOTO)

    companion object {
        @JvmStatic
        fun forPhoto() = FaceCaptureStepBuilder()
    }
}
