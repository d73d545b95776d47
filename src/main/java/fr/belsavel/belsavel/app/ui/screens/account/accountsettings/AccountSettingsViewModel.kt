/*
 * Loads the user profile into settings and applies single switch changes for the account settings
 * screen. updateSetting sends one flag in a Bundle through userMeRepository, then reloads the
 * profile and publishes the stored value in updateResults. When the update fails, it publishes the
 * type in toggleEvents so the screen can revert the switch. The two SingleLiveEvent fields carry
 * one-shot results, while settings keeps the last profile for any new observer.
 */
package fr.belsavel.belsavel.app.ui.screens.account.accountsettings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.util.SingleLiveEvent

/**
 * ViewModel managing account settings and notification toggles.
 */
class AccountSettingsViewModel(
    private val userMeRepository: LocalStorage,
    private val matchRepository: ApplicantService
) : BaseViewModel() {

    /**
     * Type of notification being toggled.
     */
    enum class NotificationType {
        non_profit,
        recommendation_alert,
        support_alert,
        marketing_alert
    }

    /**
     * Holds the latest profile; a new observer receives it at once.
     */
    val settings = MutableLiveData<UserMeBean>()

    val updateResults = SingleLiveEvent<Pair<NotificationType, Boolean>>()
    val toggleEvents = SingleLiveEvent<NotificationType>()
    fun refreshSettings() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows the exception of a failed result; only a
                // NullPointerException is caught and turned into unauthorized, and other
                // exceptions are not handled here.
                val user = userMeRepository.fetchProfile(
                        loaderCache = false
                ).getOrThrow()
                settings.value = user
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun updateSetting(type: NotificationType, enabled: Boolean) {
        // Each type maps to one Bundle key; for example, support_alert with enabled false sends
        // pref_notifications_support as the string "false".
        val param = when (type) {
            NotificationType.non_profit -> "nonprofit_driver"
            NotificationType.recommendation_alert -> "pref_notifications_recommendation"
            NotificationType.support_alert -> "pref_notifications_support"
            NotificationType.marketing_alert -> "pref_notifications_marketing"
        }
        val bundle = Bundle().apply {
            putString(param, enabled.toString())
        }
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            if(result.isFailure){
                // Revert the switch to its previous state
                toggleEvents.value = type
                manageGenericServerResponse(result)
                return@launch
            }
            try {
                val user = userMeRepository.fetchProfile(
                        loaderCache = false
                ).getOrThrow()
                // The applicant list is cleared and reloaded only for a non_profit change, and
                // only once the profile fetch has succeeded.
                if (type== NotificationType.non_profit){
                    matchRepository.clearApplicants()
                    matchRepository.loadApplicants()
                }

                // Reports the value read back after the update rather than the requested one, so
                // the toast reflects what was stored.
                val actualValue = when (type) {
                    NotificationType.non_profit -> user.termsAccepted
                    NotificationType.recommendation_alert -> user.identityChecked
                    NotificationType.support_alert -> user.privacyAccepted
                    NotificationType.marketing_alert -> user.phoneVerified
                }
                setLoading(false)
                updateResults.value = Pair(type, actualValue)
            } catch (e: NullPointerException) {
                setLoading(false)
                unauthorized.value = true
            }
        }
    }


}
