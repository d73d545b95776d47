// Stand-in for the capture SDK (not served): the pages of a document to capture.
package com.ixsafen.android.sdk.capture.document

enum class DocumentPages { SINGLE_PAGE, FRONT_AND_BACK }
