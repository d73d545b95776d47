/*
 * Bundles the five match filter settings into one value; MatchFilterViewModel saves it as profile
 * preferences and compares it with the loaded profile to find which settings changed.
 */
package partner.filter

import app.data.models.UserMeBean

data class FilterValues(
    val sameGenderOnly: Boolean,
    val favoriteOnly: Boolean,
    val publicTransport: Boolean,
    val walkLevel: UserMeBean.WalkLevel,
    val detourLevel: UserMeBean.DetourLevel
) {
    /**
     * Because invoke is an operator, calling FilterValues with these parameter names builds the
     * value; limitToEmployees becomes favoriteOnly and limitToNonStudent becomes publicTransport.
     */
    companion object {
        /** The filters under the names the filters screen gives them, in the same order. */
        operator fun invoke(
            limitToSameGender: Boolean,
            limitToEmployees: Boolean,
            limitToNonStudent: Boolean,
            walkLevel: UserMeBean.WalkLevel,
            detourLevel: UserMeBean.DetourLevel
        ) = FilterValues(
            sameGenderOnly = limitToSameGender,
            favoriteOnly = limitToEmployees,
            publicTransport = limitToNonStudent,
            walkLevel = walkLevel,
            detourLevel = detourLevel
        )
    }

    override fun toString(): String {
        return "FilterValues(sameGenderOnly=$sameGenderOnly, favoriteOnly=$favoriteOnly, publicTransport=$publicTransport, walkLevel=$walkLevel, detourLevel=$detourLevel)"
    }
}
