/*
 * Carries an optional chat message, which is null when none is given.
 */
package app.model4

import app.chat.ChatMessageBean

class PayloadHolder(val value: ChatMessageBean? = null)
