// Stand-in for the capture SDK (not served): what a finished flow captured, document pages and
// face photo, each known by an id.
package com.ixsafen.android.sdk.capture.upload

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.io.Serializable

data class DocumentSide(val id: String, val side: String, val type: DocumentType, val country: CountryCode?) : Serializable

data class FaceCapture(val id: String, val variant: String) : Serializable

data class Captures(val document: List<DocumentSide>, val face: FaceCapture?) : Serializable
