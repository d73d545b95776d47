/*
 * Declares promo code posting, with the referral kind defaulting to null.
 */
package app.database.rebuild

import app.model.ReferralRequest

interface PromoCodeUseCase {

    suspend fun postPromoCode(code: String, type: ReferralRequest.ReferralKind? = null)

}
