/*
 * Describes a generic document for display, fixing its type to GENERIC and its icon to the
 * generic-document drawable.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.document.DocumentPages

/**
 * Both subtitle and pages may be null here.
 */
internal class GenericDocumentDisplayItem(
    val title: String,
    val subtitle: String?,
    val genericDocumentPages: DocumentPages?,
) : DocumentDisplayItem(
    documentType = DocumentType.GENERIC,
    iconRes = R.drawable.ixsafen_restricted_doc_ic_generic_document,
    0,
    0,
)
