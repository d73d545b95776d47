// Stand-in for the capture SDK (not served): the entries of its document type list.
package com.ixsafen.android.sdk.capture.ui.documentselection

import com.ixsafen.android.sdk.capture.DocumentType

abstract class DocumentItem(val documentType: DocumentType)

abstract class DocumentDisplayItem(val documentType: DocumentType, val iconRes: Int, val titleRes: Int, val subtitleRes: Int)
