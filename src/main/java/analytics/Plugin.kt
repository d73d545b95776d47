/*
 * Defines the plugin contract: each plugin reports a Type and implements send. By default, process
 * returns the event unchanged and dispatch just calls send.
 */
package analytics

import tracking.AnalyticsFacade
import events.AnalyticsEvent

interface Plugin {
    val type: Type

    fun process(event: AnalyticsEvent): AnalyticsEvent? {
        return event
    }

    fun dispatch(amplitude: AnalyticsFacade) {
        send(amplitude)
    }

    fun send(amplitude: AnalyticsFacade)

    enum class Type {
        Before,
        Enrichment,
        Destination,
        Utility,
        Observe
    }

}
