/*
 * Carries a user bean together with reactivation-needed and new-user flags.
 */
package app.data.models

data class UserAntecedentBean(
    val userBean: UserMeBean,
    val isReactivateUserNeeded: Boolean,
    val isNewUser: Boolean
)
