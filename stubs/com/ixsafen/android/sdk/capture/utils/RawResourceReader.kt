// Stand-in for the capture SDK (not served): reads a raw resource as text.
package com.ixsafen.android.sdk.capture.utils

import android.content.Context

class RawResourceReader(private val context: Context) {
    fun read(resourceId: Int): String =
        context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
}
