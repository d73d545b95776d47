/*
 * Represents a generic document entry with a title, optional subtitle and required pages, typed as
 * GENERIC.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentPages

internal class GenericDocumentItem(
    val title: String,
    val subtitle: String?,
    val pages: DocumentPages,
) : DocumentItem(documentType = DocumentType.GENERIC)
