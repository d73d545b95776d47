/*
 * Runs a waiting screen that asks the server to confirm a pending payment approval, choosing one
 * of three checks from the transaction kind given at creation. startApproval sends wallet and
 * ticket-check kinds to checks keyed by transactionId, and any other kind, null included, to a
 * preauthorization lookup keyed by paymentReference. Outcomes reach the UI through approvalStatus,
 * the base class's dataLoaded and messageResId, or manageGenericServerResponse. Dagger supplies
 * the two repositories, while the four screen arguments come through AssistedFactory, which
 * provideFactory wraps for ViewModelProvider.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import kotlinx.coroutines.launch
import app.util.SingleLiveEvent
import app.ride.PaymentService
import app.ride.UserMeRepository
import payment.match.PreAuthType

class BankingSecurityWaitingApprovalViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    private val paymentRepository: PaymentService,
    @Assisted private val paymentReference: String?,
    @Assisted("transactionId") private val transactionId: String?,
    @Assisted("source") val source: String?,
    @Assisted("preAuthType") val transactionKind: PreAuthType?
) : BaseViewModel() {

    /**
     * Every failure path below sets this to true, and no path in this class ever sets it to false.
     */
    val approvalStatus = SingleLiveEvent<Boolean>()

    /**
     * The kind is fixed at construction, so repeated calls repeat the same check.
     */
    fun startApproval() {
        when (transactionKind) {
            PreAuthType.wallet_transaction -> confirmWalletTransaction()
            PreAuthType.ticket_check_transaction -> confirmTicketCheck()
            else -> submitPayment()
        }
    }

    private fun submitPayment() {
        // With no reference, no request is sent and the user gets the contact-us message instead.
        if (this.paymentReference != null) {
            val params = Bundle()
            // source may be null, in which case the Bundle holds a null value under this key.
            params.putString("source", this.source)
            viewModelScope.launch {
                val response = this@BankingSecurityWaitingApprovalViewModel.paymentRepository.getPreauthorization(
                    this@BankingSecurityWaitingApprovalViewModel.paymentReference,
                    params
                )
                // On success the user profile is refreshed before reporting the outcome
                response.onSuccess {
                    // manageGenericServerResponse receives the profile fetch result rather than the status
                    // response.
                    manageGenericServerResponse(userMeRepository.fetchProfile(true))
                }
                response.onFailure {
                    approvalStatus.setValue(true)
                }
            }
        } else messageResId.setValue(R.string.error_message_contact_us)
    }

    private fun confirmWalletTransaction() {
        // Copied to a local so the null check smart-casts it to non-null for the coroutine below.
        val transactionId = this.transactionId
        if (transactionId != null) {
            val options = Bundle().apply {
                putString(
                    "transaction_id",
                    transactionId
                )
            }
            viewModelScope.launch {
                val response: Result<Any> =
                    this@BankingSecurityWaitingApprovalViewModel.paymentRepository.checkWalletTransaction(
                        options
                    )
                // Success only marks data as loaded and leaves approvalStatus unset.
                if (response.isSuccess) dataLoaded.setValue(true)
                // A BadRequestException is reported through approvalStatus; every other failure
                // goes to manageGenericServerResponse.
                response.onFailure { error ->
                    if (error is BadRequestException) approvalStatus.setValue(true)
                    else manageGenericServerResponse(response)
                }
            }
        } else messageResId.setValue(R.string.error_message_contact_us)
    }

    private fun confirmTicketCheck() {
        // Unlike the wallet check, the id is passed as is, with no Bundle around it.
        val id = transactionId
        if (id != null) {
            viewModelScope.launch {
                val response =
                    this@BankingSecurityWaitingApprovalViewModel.paymentRepository.checkTransaction(id)
                if (response.isSuccess) dataLoaded.setValue(true)
                response.onFailure {
                    approvalStatus.setValue(true)
                }
            }
        } else messageResId.setValue(R.string.error_message_contact_us)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            paymentReference: String?,
            @Assisted("transactionId")
            transactionId: String?,
            @Assisted("source")
            source: String?,
            @Assisted("preAuthType")
            preAuthType: PreAuthType?
        ): BankingSecurityWaitingApprovalViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            paymentReference: String?,
            transactionId: String?,
            source: String?,
            preAuthType: PreAuthType?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            // The cast is unchecked: whatever modelClass is requested, this factory returns a
            // BankingSecurityWaitingApprovalViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                assistedFactory.create(paymentReference, transactionId, source, preAuthType) as T
        }
    }
}
