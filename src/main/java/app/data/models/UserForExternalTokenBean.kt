/*
 * Holds whether a user exists and an optional issued token, null by default.
 */
package app.data.models

data class UserForExternalTokenBean(
    val exists: Boolean,
    val issuedToken: String? = null
)
