// Stand-in for the experiment client's configuration (com.amplitude:experiment-android-client,
// not served by the registry).
package com.amplitude.experiment

class ExperimentConfig private constructor(val debug: Boolean) {
    class Builder {
        private var debug = false
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun build() = ExperimentConfig(debug)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
