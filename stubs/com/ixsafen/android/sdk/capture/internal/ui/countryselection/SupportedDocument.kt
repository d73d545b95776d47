// Stand-in for the capture SDK (not served): a document type that a country issues.
package com.ixsafen.android.sdk.capture.internal.ui.countryselection

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode

data class SupportedDocument(val countryCode: CountryCode, val documentType: DocumentType)
