/*
 * Carries a received code; two events are equal exactly when their codes are equal, and the hash
 * matches that rule.
 */
package app.model4

class SmsReceiverEvent(val code: String) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SmsReceiverEvent) return false

		if (code != other.code) return false

		return true
	}

	override fun hashCode(): Int {
		return code.hashCode()
	}

	override fun toString(): String {
		return "SMSBroadcastReceiverEvent(code=$code)"
	}
}
