/*
 * Wraps one message identifier string in a type of its own.
 */
package app.model4

class MessageId(val messageId: String)
