/*
 * Backs the company-manager contact form: it loads the current user's profile into userLiveData
 * for prefilling, and it validates and then posts a message to the partner manager. Validation
 * errors go out through messageResId, and the server reply is handed to
 * manageGenericServerResponse. Instances come from provideFactory, which carries the partner id
 * through the assisted factory.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.ride.CompaniesService
import app.ride.UserMeRepository
import app.util.StringUtils

class ContactCompanyManagerViewModel(
    private val userMeRepository: UserMeRepository,
    private val partnerRepository: CompaniesService,
    private val partnerId: String?
) : BaseViewModel() {

    interface AssistedFactory {
        fun create(partnerId: String?): ContactCompanyManagerViewModel
    }

    val userLiveData = MutableLiveData<UserMeBean?>()

    fun sendMessage(email: String, comment: String) {
        // The checks run in order. With email "" and comment "hi" the result is
        // error_missing_fields, and the email pattern is tested only once both values are
        // non-empty.
        when {
            email.isEmpty() || comment.isEmpty() -> {
                messageResId.setValue(R.string.error_missing_fields)
            }
            !StringUtils.instance.matchesPattern(email) -> {
                messageResId.setValue(R.string.error_wrong_email)
            }
            else -> {
                sendContactMessage(email, comment)
            }
        }
    }

    private fun sendContactMessage(email: String, message: String) {
        viewModelScope.launch {
            setLoading(true)
            // putString stores a null partnerId as a null value under partner_uuid.
            val params = Bundle().apply {
                putString("partner_uuid", partnerId)
                putString("email", email)
                putString("message", message)
            }
            val serverResponse = partnerRepository.sendPartnerManagerMessage(params)
            manageGenericServerResponse(serverResponse)
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            try {
                // A NullPointerException from the profile fetch marks the session as unauthorized;
                // other failures are not caught here.
                userLiveData.setValue(userMeRepository.fetchProfile(false).getOrThrow())
            } catch (e: NullPointerException) {
                unauthorized.setValue(true)
            }
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            partnerId: String?
        ) = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored and the cast is unchecked, so this factory fits only
                // ContactCompanyManagerViewModel.
                return assistedFactory.create(partnerId) as T
            }
        }
    }

}
