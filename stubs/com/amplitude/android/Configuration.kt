// Stand-in for the analytics SDK's configuration (com.amplitude:analytics-android, not served by
// the registry): it holds the key and context that the Amplitude stand-in is made with.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.ServerZone

class Configuration(
    val apiKey: String,
    val context: Context,
    val serverZone: ServerZone = ServerZone.US
)
