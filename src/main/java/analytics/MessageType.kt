/*
 * Marks whether a WriteQueueMessage holds an event or a flush.
 */
package analytics

internal enum class MessageType {
    EVENT,
    FLUSH,
}
