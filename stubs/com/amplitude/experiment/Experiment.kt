// Stand-in for the experiment SDK's entry point (com.amplitude:experiment-android-client, not
// served by the registry): one client per key, as the SDK keeps them.
package com.amplitude.experiment

import android.app.Application

object Experiment {
    private val clients = HashMap<String, ExperimentClient>()

    @JvmStatic
    @Synchronized
    fun initialize(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        clients.getOrPut(apiKey) { LocalExperimentClient(apiKey, config) }
}
