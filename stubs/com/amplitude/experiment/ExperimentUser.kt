// Stand-in for the experiment client's user (com.amplitude:experiment-android-client, not served
// by the registry): the properties that a fetch is made for.
package com.amplitude.experiment

class ExperimentUser private constructor(val userProperties: Map<String, Any?>) {
    class Builder {
        private var userProperties: Map<String, Any?> = emptyMap()
        fun userProperties(userProperties: Map<String, Any?>) = apply { this.userProperties = userProperties.toMap() }
        fun build() = ExperimentUser(userProperties)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
