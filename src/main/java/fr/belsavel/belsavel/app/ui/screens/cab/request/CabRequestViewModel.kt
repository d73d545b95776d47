/*
 * Runs a cab request for an optional match id through CabSource and turns the returned Result into
 * observable outcomes. A success with a cab sets foundCab. Each known failure type sets its own
 * event, and any other failure goes to manageGenericServerResponse. Hilt builds the model through
 * an assisted factory so the match id can be supplied at runtime.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.request

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.InsuranceNotEligibleException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import fr.belsavel.belsavel.app.exceptions.PartnerNotAvailableException
import kotlinx.coroutines.launch
import app.model.CabBean
import app.ride.CabSource
import app.util.SingleLiveEvent

class CabRequestViewModel @AssistedInject constructor(
    private val cabRepository: CabSource,
    @Assisted val matchId: String?,
) : BaseViewModel() {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(matchId: String?): CabRequestViewModel
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a CabRequestViewModel with the
         * given match id, so the unchecked cast holds only when that class is requested.
         */
        fun provideFactory(assistedFactory: ViewModelFactory, matchId: String?): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(matchId) as T
                }
            }
        }
    }

    val foundCab = MutableLiveData<CabBean>()

    val notFound = SingleLiveEvent<Boolean>()

    val partnerUnavailable = SingleLiveEvent<Boolean>()

    val insuranceNotEligible = SingleLiveEvent<Boolean>()

    val missingPaymentMethod = SingleLiveEvent<Boolean>()

    val creditCardError = SingleLiveEvent<Boolean>()

    fun requestCab(force: Boolean = false) {
        // Sent as match_uuid; the value is null when no match id was given.
        val parameters = Bundle().apply {
            putString("match_uuid", matchId)
        }

        viewModelScope.launch {
            setLoading(true)
            val result = cabRepository.requestCab(parameters)
            // Loading is cleared before any outcome is published, so observers reacting to the
            // result already see loading off.
            setLoading(false)

            result.onSuccess { cab ->
                cab?.let {
                    foundCab.value = it
                }
            }.onFailure { throwable ->
                when (throwable) {
                    is NotFoundException -> {
                        notFound.value = true
                    }

                    is PartnerNotAvailableException -> {
                        partnerUnavailable.value = true
                    }

                    is InsuranceNotEligibleException -> {
                        insuranceNotEligible.value = true
                    }

                    is MissingPaymentMethodException -> {
                        missingPaymentMethod.value = true
                    }

                    is CreditCardMangoException -> {
                        creditCardError.value = true
                    }

                    else -> {
                        // Receives the whole failed Result, not just the throwable.
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }
}
