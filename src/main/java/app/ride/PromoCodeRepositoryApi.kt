/*
 * Contract for creating and listing promo codes, each returned as an API Result.
 */
package app.ride

import android.os.Bundle
import app.model.ReferralRequest

interface PromoCodeRepositoryApi {

    suspend fun createPromoCode(bundle: Bundle) : Result<ReferralRequest.ReferralKind>
    suspend fun getPromoCodes() : Result<ArrayList<ReferralRequest>>

}
