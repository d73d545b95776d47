/*
 * Backs a screen about one partner company of the signed-in user. It loads the user's profile,
 * picks the partner contact by id, fetches that partner's benefits and publishes them as a
 * CompanyState, adding a mobility-package row first when the contact has one. Other actions update
 * partner settings, submit an email verification, or delete the user partner and then sync and
 * refetch the profile, each reporting through LiveData or one-shot events. The profile is kept in
 * userBean and the chosen id in partnerUuid; selectPartner must run first, because postState and
 * isPartnerValidated read both.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.company

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.model3.ItemList
import app.model3.PartnerBenefit
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.ride.CompaniesService
import app.ride.UserPartnerRepository
import app.ride.NorraLinDataSource
import app.ride.UserMeRepository
import app.util.SingleLiveEvent

class CompanyViewModel(private val userMeRepository: UserMeRepository, private val partnerRepository: CompaniesService,
                       private val userPartnerRepository: UserPartnerRepository,
                       private val norraLinResourcesRepository: NorraLinDataSource) : BaseViewModel() {

    /**
     * Holds the chosen partner contact; later calls take its id and roomId from here, so each call
     * sends null ids until selectPartner has found a match.
     */
    val selectedPartner = MutableLiveData<UserPartnerBean>()
    /**
     * Published only by refreshUser, and only when the contact has a mobility package.
     */
    val userAndCompany = MutableLiveData<Pair<UserMeBean, ItemList>>()
    val state = MutableLiveData<CompanyState>()
    /**
     * The one-shot events below fire once per successful action; errorMessage carries a string
     * resource id.
     */
    val savedEvent = SingleLiveEvent<Boolean>()
    val emailSentEvent = SingleLiveEvent<Boolean>()
    val vehicleSetEvent = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()

    /**
     * lateinit: reading it before any profile fetch has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userBean: UserMeBean
    /**
     * Set only by selectPartner, and only when the id matched a contact; postState, refreshUser
     * and isPartnerValidated look the contact up with it.
     */
    private var partnerUuid: String? = null

    private fun fetchItems() {
        viewModelScope.launch {
            val args = Bundle()
            // Sends the id of the contact's partner, not the contact's own id.
            args.putString("partner_uuid", selectedPartner.value?.partner?.id)
            val result = partnerRepository.getPartnerBenefits(args)
            result.onSuccess(::postState)
                    .onFailure { manageGenericServerResponse(result) }
        }
    }

    /**
     * Mutates the list it receives. For example, benefits [A, B] with a mobility package become
     * [package row, A, B], with the row enabled only if hasCompleteRating().
     */
    private fun postState(items: ArrayList<PartnerBenefit>) {
        // Show "mobility-package real cost" status
        val userPartner = userBean.findContactById(partnerUuid)
        val item = userPartner?.partner?.mobilityPackageBean
        // If the contact or its partner or package is missing, the list is published unchanged and
        // company is null.
        if (userPartner != null && userPartner.partner != null && item != null) {
            val mobilityPackageBenefit = PartnerBenefit()
            mobilityPackageBenefit.type =
                    if (userBean.hasCompleteRating())
                        PartnerBenefit.BenefitType.mobility_package_real_cost_enabled
                    else
                        PartnerBenefit.BenefitType.mobility_package_real_cost_disabled
            items.add(0, mobilityPackageBenefit)
        }
        // Assigned directly because viewModelScope runs on the main dispatcher.
        state.value = CompanyState(items, item, userPartner?.partner?.id)
    }

    /**
     * Runs syncPasses first and stops at its failure, so the forced profile fetch only follows a
     * successful sync.
     */
    private fun savePartner() {
        viewModelScope.launch {
            val result = norraLinResourcesRepository.syncPasses()

            if (result.isFailure) {
                manageGenericServerResponse(result)
                return@launch
            }

            val profileResult = userMeRepository.fetchProfile(true)
            profileResult.onSuccess {
                savedEvent.value = true
                // Loading is cleared here on success; failures go to manageGenericServerResponse.
                setLoading(false)
            }.onFailure { manageGenericServerResponse(profileResult) }
        }
    }

    /**
     * Loading stays on across the delete, sync and profile fetch until savePartner ends.
     */
    fun verifyCompany() {
        viewModelScope.launch {
            setLoading(true)
            val result = userPartnerRepository.deleteUserPartner(selectedPartner.value?.id, selectedPartner.value?.roomId)
            result.onSuccess { savePartner() }
                    .onFailure { manageGenericServerResponse(result) }
        }
    }

    /**
     * Forces a fresh profile and replaces userBean before re-resolving the contact through
     * partnerUuid.
     */
    fun refreshUser() {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.fetchProfile(true)
            setLoading(false)
            if (result.isSuccess) {
                result.getOrNull()?.let { me ->
                    userBean = me
                    userBean.findContactById(partnerUuid)?.partner?.mobilityPackageBean?.let { mobilityPackageBean ->
                        userAndCompany.value = Pair(userBean, mobilityPackageBean)
                    }
                }
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * Re-resolves the selected contact by its own id against a non-forced profile fetch.
     */
    fun reloadPartner() {
        viewModelScope.launch {
            try {
                userBean = userMeRepository.fetchProfile(false).getOrThrow()
                selectedPartner.value = userBean.findContactById(selectedPartner.value?.id)
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    /**
     * Reloads the profile, then fetches benefits for the current selectedPartner.
     */
    fun reloadAndFetch() {
        viewModelScope.launch {
            try {
                userBean = userMeRepository.fetchProfile(false).getOrThrow()
                fetchItems()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    /**
     * The flag is sent as the string "true" or "false". The caller's error resource is shown along
     * with the generic handling.
     */
    fun setCompanyVehicle(hasCompanyVehicle: Boolean, @StringRes errorMessageRes: Int) {
        val args = Bundle()
        args.putString("has_company_vehicle", hasCompanyVehicle.toString())
        viewModelScope.launch {
            setLoading(true)
            val result = userPartnerRepository.updateUserPartner(args, selectedPartner.value?.id)
            setLoading(false)
            result.onSuccess { vehicleSetEvent.value = true }
                    .onFailure {
                        errorMessage.value = errorMessageRes
                        manageGenericServerResponse(result)
                    }
        }
    }

    /**
     * Same request shape as setCompanyVehicle, but success posts no event.
     */
    fun setIkvEnabled(ikvEnabled: Boolean, @StringRes errorMessageRes: Int) {
        val args = Bundle()
        args.putString("is_ikv_on", ikvEnabled.toString())
        viewModelScope.launch {
            setLoading(true)
            val result = userPartnerRepository.updateUserPartner(args, selectedPartner.value?.id)
            setLoading(false)
            result.onFailure {
                errorMessage.value = errorMessageRes
                manageGenericServerResponse(result)
            }
        }
    }

    fun submitVerification(code: String?, forceVerification: Boolean = false) {
        val args = Bundle()
        // Forcing sends "1" instead of the code; the code is then not sent.
        if (forceVerification) {
            args.putString("force_verification", "1")
        } else {
            args.putString("verification_code", code)
        }
        args.putString("user_partner_uuid", selectedPartner.value?.id)

        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.restoreFromBundle(UserMeBean.ContactType.partner_email, args)
            setLoading(false)
            result.onSuccess { emailSentEvent.value = true }
                    .onFailure {
                        when (it) {
                            is BadRequestException -> {
                                messageResId.value = R.string.checking_expired_code
                            }
                            else -> manageGenericServerResponse(result)
                        }
                    }
        }
    }

    /**
     * Acts only while nothing is selected, so calling it again with another id does nothing. If no
     * contact matches, partnerUuid is left as before and no benefits are fetched.
     */
    fun selectPartner(userId: String?) {
        if (selectedPartner.value == null) {
            viewModelScope.launch {
                try {
                    userBean = userMeRepository.fetchProfile(false).getOrThrow()
                    selectedPartner.value = userBean.findContactById(userId)
                    if (selectedPartner.value != null) {
                        partnerUuid = userId
                        fetchItems()
                    }
                } catch (e: NullPointerException) {
                    unauthorized.value = true
                }
            }
        }
    }

    /**
     * False when the contact is not found or not in the validated state.
     */
    fun isPartnerValidated(): Boolean {
        val userPartner = userBean.findContactById(partnerUuid)
        return userPartner?.verificationState == UserPartnerBean.VerificationState.validated
    }

    /**
     * items may start with the added mobility-package row; company is that contact's package and
     * partnerUuid the id of its partner.
     */
    class CompanyState(val items: ArrayList<PartnerBenefit>,
                       val company: ItemList?,
                       val partnerUuid: String?)

}
