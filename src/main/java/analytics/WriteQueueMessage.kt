/*
 * Pairs a MessageType with an event that may be null.
 */
package analytics

import events.AnalyticsEvent

internal data class WriteQueueMessage(
    val type: MessageType,
    val event: AnalyticsEvent?,
)
