/*
 * Submits a promo code and reports the outcome as an ErrorReport posted to
 * InstanceHolder.instanceThreadEnforcer. A non-referral result is reported at once. A referral
 * result first reloads the own profile and then the public profile. Every path that posts a report
 * also clears the pending code in settingsStore.
 */
package app.database.rebuild

import android.os.Bundle
import app.config.AppSettings
import app.model.ReferralRequest
import app.model4.ErrorReport
import app.ride.LocalStorage
import app.ride.PromoCodeRepositoryApi
import app.ride.SupportRepository
import app.util.InstanceHolder
import app.util.Logger

class PromoCodeInteractor(
    private val settingsStore: AppSettings,
    private var promoCodesRepository: PromoCodeRepositoryApi,
    private var userPublicRepository: SupportRepository,
    private var userMeRepository: LocalStorage
) : PromoCodeUseCase {

    override suspend fun postPromoCode(code: String, type: ReferralRequest.ReferralKind?) {
        Logger.logVerbose("Tamed", "PromoCodeInteractor.postPromoCode($code, $type)")

        val bundle = Bundle()
        bundle.putString("code", code)
        promoCodesRepository.createPromoCode(bundle).onSuccess { kind ->
            if (kind != ReferralRequest.ReferralKind.referral) {
                settingsStore.clearPendingPromoCode()
                InstanceHolder.instanceThreadEnforcer.post(ErrorReport(kind))
            } else {
                // A referral code is only cleared once both user profiles have been reloaded.
                userMeRepository.fetchProfile(true).onSuccess {
                    userPublicRepository.getCurrentUserPublic().onSuccess {
                        settingsStore.clearPendingPromoCode()
                        InstanceHolder.instanceThreadEnforcer.post(ErrorReport(kind))
                    }
                }
            }
        }.onFailure { e ->
            Logger.logError("Tamed", "PromoCodeInteractor.postPromoCode()", e)
            settingsStore.clearPendingPromoCode()
            // Without a caller-supplied type, no failure report is posted, but the pending code is
            // still cleared.
            if (type != null)
                InstanceHolder.instanceThreadEnforcer.post(ErrorReport(type, e))
        }
    }

}
