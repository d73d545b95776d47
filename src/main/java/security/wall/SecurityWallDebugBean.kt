package security.wall

/**
 * This is a debug bean holding a code and its sms
 *
 * @param code: The code
 * @param sms: The sms payload
 */
data class SecurityWallDebugBean(
    val code: String,
    val sms: String
)
