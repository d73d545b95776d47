/*
 * Submits promo codes and keeps the list of the user's codes current. applyPromoCode sends the
 * code. On success it reloads the list, refreshes the user's profile and public data when the code
 * is a referral, then emits the code's kind once through typeEvent. Two specific failure
 * exceptions map to their own messages, and every other failure goes to the base error handling.
 * promoResults holds the latest fetched list.
 */
package app.promo

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ReferralRequest
import app.ride.LocalStorage
import app.ride.PromoCodeRepositoryApi
import app.ride.SupportRepository
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PromoCodeConflictException
import fr.belsavel.belsavel.app.exceptions.PromoCodeInvalidException
import kotlinx.coroutines.launch

class PromoCodeViewModel(
    private val promoCodesRepository: PromoCodeRepositoryApi,
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository
) : BaseViewModel() {

    val promoResults = MutableLiveData<ArrayList<ReferralRequest>>()
    val loadingLiveData = SingleLiveEvent<Boolean>()
    val typeEvent = SingleLiveEvent<ReferralRequest.ReferralKind>()

    var promoCode:String? = null

    /**
     * Must run inside a coroutine. It sets loading before the fetch and clears it only on success,
     * together with replacing promoResults. A failed fetch goes to handleError.
     */
    private suspend fun loadPromoCodes() {
        setLoading(true)
        val result = promoCodesRepository.getPromoCodes()
        result
                .onSuccess {
                    setLoading(false)
                    promoResults.value = it
                }
                .onFailure { handleError(result) }
    }

    fun applyPromoCode(code: String) {
        // The code is stored even when it is empty and no request is sent.
        promoCode = code
        // An empty code skips the request entirely and only sets the empty-code message.
        if (code.isNotEmpty()) {
            viewModelScope.launch {
                loadingLiveData.value = true
                setLoading(true)
                val parameters = Bundle()
                parameters.putString("code", code)
                val result = promoCodesRepository.createPromoCode(parameters)
                result
                        .onSuccess {
                            // This call suspends until the list fetch ends, so the list is
                            // refreshed before the referral refreshes run and before typeEvent
                            // fires.
                            loadPromoCodes()
                            // Only the referral kind refreshes the user's profile and public data.
                            if(it == ReferralRequest.ReferralKind.referral){
                                userMeRepository.fetchProfile(true)
                                userPublicRepository.getCurrentUserPublic()
                            }
                            setLoading(false)
                            typeEvent.value = it
                        }
                        .onFailure {
                            setLoading(false)
                            // The invalid and conflict exceptions each set their own message, and
                            // any other exception passes the whole result to handleError.
                            when (it) {
                                is PromoCodeInvalidException -> messageResId.value = R.string.promo_code_device_invalid_error
                                is PromoCodeConflictException -> messageResId.value = R.string.promo_code_device_already_used_error
                                else -> handleError(result)
                            }
                        }
            }
        } else
            messageResId.value = R.string.empty_code
    }

    /**
     * Refreshes the list in viewModelScope without submitting a code.
     */
    fun reloadPromoCodes() {
        viewModelScope.launch {
            loadPromoCodes()
        }
    }
}
