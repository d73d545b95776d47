/*
 * Validates the items of a mobility package form, submits them with the partner uuid, and then
 * refreshes the user profile. validateAndSubmit is the entry point. It checks every item of
 * mobilityPackageBean, and only when all pass does it call sendMobilityPackage. That call runs in
 * viewModelScope and reports through setLoading, errorEvent and BaseViewModel's
 * manageGenericServerResponse. loadData separately fills dataLiveData from fetchProfile(false).
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.model3.ItemList
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.data.models.UserMeBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ApiException
import kotlinx.coroutines.launch
import app.model.FormFieldDefinition
import org.json.JSONObject
import app.ride.UserMeRepository
import app.util.StringUtils

class MobilityPackageViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    @Assisted val partnerUuid: String?,
    @Assisted val mobilityPackageBean: ItemList) : BaseViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(partnerUuid: String?, mobilityPackageBean: ItemList): MobilityPackageViewModel
    }

    companion object {
        /**
         * The factory ignores the requested modelClass and returns the assisted-created instance
         * with an unchecked cast to T, so it must only be used to request
         * MobilityPackageViewModel.
         */
        fun provideFactory(assistedFactory: AssistedFactory, partnerUuid: String?, mobilityPackageBean: ItemList): ViewModelProvider.Factory {
            return ViewModelFactory(assistedFactory, partnerUuid, mobilityPackageBean)
        }

        private class ViewModelFactory(
            private val assistedFactory: AssistedFactory,
            private val partnerUuid: String?, private val mobilityPackageBean: ItemList
        ) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(partnerUuid, mobilityPackageBean) as T
            }
        }
    }

    var fields: ArrayList<FormFieldDefinition>? = null
    val dataLiveData = MutableLiveData<UserMeBean?>()
    val errorEvent = MutableLiveData<Unit?>()


    private fun sendMobilityPackage() {
        // partner_uuid is written first, and then each item's name becomes a key holding its
        // value. Because put replaces existing keys, an item named partner_uuid would overwrite
        // the uuid.
        val formData = JSONObject()
        formData.put("partner_uuid", partnerUuid)
        for (formStep in mobilityPackageBean.items) {
            formData.put(formStep.name, formStep.value)
        }
        viewModelScope.launch {
            setLoading(true)
            // The serialized form goes to deleteById. On success the profile is refetched with
            // true, and that Result is handed to manageGenericServerResponse.
            userMeRepository.deleteById(formData.toString()).onSuccess {
                val info = userMeRepository.fetchProfile(true)
                this@MobilityPackageViewModel.manageGenericServerResponse(info)
            }.onFailure {
                // An ApiException stops the loader and fires errorEvent. Any other failure is
                // wrapped back into a Result and goes through the generic handler.
                when(it){
                    is ApiException -> {
                        setLoading(false)
                        errorEvent.postValue(Unit)
                    }else -> this@MobilityPackageViewModel.manageGenericServerResponse(
                    Result.failure<Any>(it))
                }
            }
        }

    }


    fun validateAndSubmit() {
        // Checking stops at the first failing item, so only one message is shown. An email item
        // that is non-empty but rejected by matchesPattern gives err_invalid_field, and any empty
        // or null value gives err_missing_field.
        for (formStep in mobilityPackageBean.items) {
            if (formStep.type == FormFieldDefinition.FormFieldType.email) {
                if (!formStep.value.isNullOrEmpty() && !StringUtils.instance.matchesPattern(
                        formStep.value
                    )
                ) {
                    messageResId.value = R.string.err_invalid_field
                    return
                }
            }
            if (formStep.value.isNullOrEmpty()) {
                messageResId.value = R.string.err_missing_field
                return
            }
        }
        sendMobilityPackage()
    }

    fun loadData() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed Result's exception, and only a NullPointerException
                // is mapped to unauthorized.
                dataLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (ex: NullPointerException) {
                unauthorized.value = true
            }
        }
    }
}
