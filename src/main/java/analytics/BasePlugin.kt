package analytics

import events.AnalyticsEvent

abstract class BasePlugin : Plugin {

    // Observers only watch; they never hand an event on.
    final override fun process(event: AnalyticsEvent): AnalyticsEvent? {
        return null
    }

    /**
     * Subclasses report Observe unless they override type, while process stays final.
     */
    override val type: Plugin.Type = Plugin.Type.Observe

    abstract fun setUserId(userId: String)

    abstract fun setDeviceId(deviceId: String)
}
