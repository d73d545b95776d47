// Stand-in for the experiment (feature-flag) client (com.amplitude:experiment-android-client, not
// served by the registry): with no experiment server a fetch completes at once, keeps the user it
// was made for, and assigns no variants; nothing is sent.
package com.amplitude.experiment

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface ExperimentClient {
    fun fetch(user: ExperimentUser?): Future<ExperimentClient>
    fun variants(): Map<String, Variant>
    /** The variant assigned for a flag key; a flag with none assigned gives an empty variant. */
    fun variant(key: String): Variant = variants()[key] ?: Variant()
}

internal class LocalExperimentClient(val apiKey: String, val config: ExperimentConfig) : ExperimentClient {
    @Volatile
    var user: ExperimentUser? = null
        private set
    private val variants = LinkedHashMap<String, Variant>()

    override fun fetch(user: ExperimentUser?): Future<ExperimentClient> {
        this.user = user
        return CompletableFuture.completedFuture(this)
    }

    @Synchronized
    override fun variants(): Map<String, Variant> = LinkedHashMap(variants)
}
