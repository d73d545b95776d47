/*
 * Validates a company form against the rules of a partner, then creates or updates the user's link
 * to that partner and reports the outcome through LiveData and one-shot events. loadPartner must
 * finish first, because it fills company and partnerLiveData, and validateAndSubmit reads those
 * rules and fails with an error message while they are null. A successful validation goes to
 * submitCompany, which packs the inputs into a Bundle. In add mode it posts the Bundle and then
 * syncs through saveCompany. In partner mode it updates the existing record. Only after that does
 * companyLiveData receive the result.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongEmailException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongLocationException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongPasswordException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import kotlinx.coroutines.launch
import app.model3.PartnerBean
import app.ride.LocalStorage
import app.ride.UserPartnerRepository
import app.ride.NorraLinDataSource
import app.model.SpotBean
import app.data.models.UserPartnerBean
import app.util.SingleLiveEvent
import app.util.StringUtils

class AddCompanyViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    private val userPartnerRepository: UserPartnerRepository,
    private val norraLinResourcesRepository: NorraLinDataSource,
    @Assisted val isPartnerMode: Boolean
) : BaseViewModel() {
    /**
     * Filled by loadPartner from the profile's primary contact, and its id is the update target in
     * partner mode, so an update sent before loading passes a null id.
     */
    var company : UserPartnerBean? = null
    /**
     * Required whenever the partner's isHasSpot is true, and sent as spot_id when set.
     */
    var spot: SpotBean? = null
    /**
     * Single-shot events tell the screen to flag the password or location field without the signal
     * firing again after a configuration change.
     */
    val passwordError = SingleLiveEvent<Boolean>()
    val locationError = SingleLiveEvent<Boolean>()
    val companyLiveData = MutableLiveData<UserPartnerBean>()
    /**
     * Holds the partner whose validationType, isHasSpot and eulaUrl decide which checks
     * validateAndSubmit applies.
     */
    var partnerLiveData = MutableLiveData<PartnerBean>()
        private set

    // Refreshes the transit passes before publishing the newly added company
    private fun saveCompany(userPartner: UserPartnerBean) {
        viewModelScope.launch {
            val result = norraLinResourcesRepository.syncPasses()
            // Loading is cleared whether or not the sync succeeded, because submitCompany left it
            // on for add mode.
            setLoading(false)
            if (result.isSuccess) {
                companyLiveData.value = userPartner
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    private fun submitCompany(email: String, password: String) {
        val bundle = Bundle().apply {
            if (!isPartnerMode) {
                putString("partner_uuid", partnerLiveData.value?.id)
            }
            if (email.isNotEmpty()) {
                putString("email", email)
            }
            if (password.isNotEmpty()) {
                putString("password", password)
            }
            if (spot != null) {
                putString("spot_id", spot?.spotId.toString())
            }
        }

        viewModelScope.launch {
            setLoading(true)

            val result = if (!isPartnerMode) {
                userPartnerRepository.postUserPartner(bundle)
            } else {
                userPartnerRepository.updateUserPartner(bundle, company?.id)
            }

            // In add mode loading stays on here, and saveCompany turns it off after its sync.
            result.onSuccess { userPartner ->
                if (!isPartnerMode) {
                    saveCompany(userPartner)
                } else {
                    setLoading(false)
                    companyLiveData.value = userPartner
                }
            }
            result.onFailure {
                // Each recognised validation or conflict exception clears loading and raises its
                // own message or field event. Anything else goes to the shared handler together
                // with the whole result.
                when (it) {
                    is ConflictException -> {
                        setLoading(false)
                        messageResId.value = R.string.settings_company_exist_in_list
                    }
                    is RideConflictException -> {
                        setLoading(false)
                        messageResId.value = R.string.alert_add_manual_route_already_exist
                    }
                    is PartnerValidationWrongPasswordException -> {
                        setLoading(false)
                        passwordError.value = true
                    }
                    is PartnerValidationWrongEmailException -> {
                        setLoading(false)
                        messageResId.value = R.string.settings_company_wrong_email
                    }
                    is PartnerValidationWrongLocationException -> {
                        setLoading(false)
                        locationError.value = true
                    }
                    else -> {
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure sets a message and stops. For email
     * validation the order is empty email or missing required spot, then email format, then the
     * holding prompt when eulaUrl is set. Calling again with skipHoldingCheck true passes the last
     * step.
     */
    fun validateAndSubmit(email: String, password: String, skipHoldingCheck: Boolean) {
        partnerLiveData.value?.let {
            when(it.validationType) {
                PartnerBean.ValidationType.email -> {
                    if (TextUtils.isEmpty(email) || (it.isHasSpot && spot == null)) {
                        messageResId.value = R.string.field_required
                    } else {
                        when {
                            !StringUtils.matchesPattern(email) -> {
                                messageResId.value = R.string.settings_company_bad_email_format
                            }
                            !TextUtils.isEmpty(it.eulaUrl) && !skipHoldingCheck -> {
                                messageResId.value = R.string.holding_popup
                            }
                            else -> {
                                submitCompany(email, password)
                            }
                        }
                    }
                }
                // Password validation only checks that the password and any required spot are
                // present. It does not check the email format.
                PartnerBean.ValidationType.password -> {
                    if (TextUtils.isEmpty(password) || (it.isHasSpot && spot == null)) {
                        messageResId.value = R.string.field_required
                    } else {
                        when {
                            !TextUtils.isEmpty(it.eulaUrl) && !skipHoldingCheck -> {
                                messageResId.value = R.string.holding_popup
                            }
                            else -> {
                                submitCompany(email, password)
                            }
                        }
                    }
                }
                else -> {
                    when {
                        !TextUtils.isEmpty(it.eulaUrl) && !skipHoldingCheck -> {
                            messageResId.value = R.string.holding_popup
                        }
                        else -> {
                            submitCompany(email, password)
                        }
                    }
                }
            }
        } ?: run {
            messageResId.value = R.string.alert_dialog_saved_route_error
        }
    }

    fun loadPartner() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(false)
            result.onSuccess { me ->
                company = me.findPrimaryContact()
                partnerLiveData.value = company?.partner
            }
            result.onFailure {
                manageGenericServerResponse(result)
            }
        }
    }

    companion object {
	    /**
	     * The factory binds isPartnerMode at creation and ignores the requested modelClass, so it
	     * must only be used for this ViewModel.
	     */
	    fun provideFactory(
		    assistedFactory: AssistedFactory,
		    isPartnerMode: Boolean
	    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
		    @Suppress("UNCHECKED_CAST")
		    override fun <T : ViewModel> create(modelClass: Class<T>): T {
			    return assistedFactory.create(isPartnerMode) as T
		    }
	    }
    }

    /**
     * Dagger generates the implementation, which supplies the injected repositories and leaves
     * only isPartnerMode to the caller.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
	    fun create(isPartnerMode: Boolean): AddCompanyViewModel
    }
}
