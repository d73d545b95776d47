package security.wall

/**
 * This is a simple data bean holding the Security Wall response.
 *
 * @param authToken: The authToken.
 * @param isReactivateUserNeeded: Whether the user needs to be reactivated
 */
data class SecurityWallResponseBean(
    val authToken: String,
    val isReactivateUserNeeded: Boolean
)
