/*
 * Checks a bank account form on the device, then registers the account through PaymentService and
 * reports the outcome through LiveData. loadBirthDate fills accountLiveData and birthDate from
 * LocalStorage, and it must finish before validation can pass, since a null birthDate counts as a
 * missing field. validateBankAccount strips spaces, runs its checks in order and posts the first
 * failing message; only when all checks pass does it call submitBankAccount. That method sends a
 * Bundle and, on success, chooses between eventSignal and dataLoaded from the stored KYC status.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ride.PaymentService
import app.ui.base.BaseViewModel
import app.util.DateUtils
import app.util.PaymentValidator
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.IbanErrorNumberFormatException
import kotlinx.coroutines.launch
import java.util.Date

class BankAccountViewModel(
    private val userMeRepository: LocalStorage,
    private val paymentRepository: PaymentService
) : BaseViewModel() {
    val accountLiveData = MutableLiveData<UserMeBean?>()
    var birthDate: Date? = null
    val eventSignal = SingleLiveEvent<Boolean?>()

    private fun submitBankAccount(
        bankAccountIban: String?,
        ownerName: String?,
        billingAddressLine1: String?,
        billingAddressZipCode: String?,
        billingAddressPlace: String?,
        shouldCheckKyc: Boolean
    ) {
        // The birth_date value is the stored birthDate formatted by DateUtils; the other values
        // are the form fields as passed in.
        val payload = Bundle().apply {
            putString("mango_bank_account_iban", bankAccountIban)
            putString("owner_name", ownerName)
            putString("street", billingAddressLine1)
            putString("postal_code", billingAddressZipCode)
            putString("city", billingAddressPlace)
            putString("birth_date", DateUtils.formatDate(birthDate))
        }

        viewModelScope.launch {
            // loading is cleared before the result is handled, so it covers only the registerBankAccount
            // call.
            setLoading(true)
            val result = paymentRepository.registerBankAccount(payload)
            setLoading(false)
            result.onSuccess { response ->
                if (shouldCheckKyc) {
                    // A KYC status of none or refused sends the user on to the KYC step
                    val kycStatus = accountLiveData.value?.kycStatus
                    if (kycStatus == UserMeBean.KycStatus.none) {
                        eventSignal.setValue(true)
                    } else if (kycStatus == UserMeBean.KycStatus.refused) {
                        eventSignal.setValue(true)
                    } else {
                        // Any other status, including a null one when no profile was loaded, ends
                        // the flow with dataLoaded.
                        dataLoaded.value = true
                    }
                } else {
                    dataLoaded.value = true
                }
            }.onFailure {
                // An IBAN format error from registerBankAccount shows the same message as a failed local
                // checksum.
                if (it is IbanErrorNumberFormatException) {
                    messageResId.value = R.string.invalid_iban_error
                } else {
                    // Other failures go to the shared handler along with the whole Result.
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Removes only space characters and keeps null; for example "FR76 3000 6000" becomes
     * "FR7630006000".
     */
    private fun stripSpaces(iban: String?): String? {
        return iban?.replace(" ", "")
    }

    fun validateBankAccount(
        bankAccountIban: String?,
        ownerName: String?,
        billingAddressLine1: String?,
        billingAddressZipCode: String?,
        billingAddressPlace: String?,
        shouldCheckKyc: Boolean
    ) {
        val inputIban = stripSpaces(bankAccountIban)
        // isNullOrEmpty lets a blank string such as " " through as filled.
        val hasAllFields = !inputIban.isNullOrEmpty() &&
            !ownerName.isNullOrEmpty() &&
            !billingAddressLine1.isNullOrEmpty() &&
            !billingAddressZipCode.isNullOrEmpty() &&
            !billingAddressPlace.isNullOrEmpty() &&
            birthDate != null

        if (!hasAllFields) {
            messageResId.setValue(R.string.report_missing_form_element)
        } else if (!PaymentValidator.isIbanPrefixLengthValid(inputIban)) {
            messageResId.setValue(R.string.invalid_iban_prefix_error)
        } else if (!PaymentValidator.isIbanChecksumValid(stripSpaces(bankAccountIban) ?: "")) {
            messageResId.setValue(R.string.invalid_iban_error)
        } else {
            // The submitted IBAN is the same space-free form that the checks ran on.
            submitBankAccount(
                stripSpaces(bankAccountIban),
                ownerName,
                billingAddressLine1,
                billingAddressZipCode,
                billingAddressPlace,
                shouldCheckKyc
            )
        }
    }

    fun loadBirthDate() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows the failure. Only a NullPointerException is caught, and it
                // sets unauthorized; other exceptions are not handled here.
                accountLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
                birthDate = accountLiveData.value?.birthDate
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }
}
