// Stand-in for the Amplitude analytics client (com.amplitude:analytics-android, not served by the
// registry): it records the events, user id and user properties it is given, in memory; nothing
// is sent.
package com.amplitude.android

class Amplitude(val configuration: Configuration) {
    class Event(val eventType: String, val eventProperties: Map<String, Any?>?, val userId: String?)

    val events: MutableList<Event> = ArrayList()
    val userProperties: MutableMap<String, Any?> = LinkedHashMap()
    var userId: String? = null
        private set

    init {
        require(configuration.apiKey.isNotBlank()) { "invalid configuration" }
    }

    @Synchronized
    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        events.add(Event(eventType, eventProperties?.toMap(), userId))
        return this
    }

    @Synchronized
    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    @Synchronized
    fun identify(userProperties: Map<String, Any?>?): Amplitude {
        userProperties?.let { this.userProperties.putAll(it) }
        return this
    }
}
