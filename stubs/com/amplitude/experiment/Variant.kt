// Stand-in for the experiment client's variant (com.amplitude:experiment-android-client, not
// served by the registry).
package com.amplitude.experiment

data class Variant(val value: String? = null, val payload: Any? = null)
