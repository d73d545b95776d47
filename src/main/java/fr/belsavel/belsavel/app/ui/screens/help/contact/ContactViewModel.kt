/*
 * requestProfile publishes the stored user into profile, and contactUs packs the four form fields
 * into a Bundle, posts it on the IO dispatcher and reports success through dataLoaded or failure
 * through manageGenericServerResponse.
 */
package fr.belsavel.belsavel.app.ui.screens.help.contact

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.contactUs
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The contact form: fills in the signed-in user's profile and sends the message to customer care;
 * dataLoaded reports that it was sent.
 */
class ContactViewModel(
    private val userMeRepository: LocalStorage,
    private val apiManager: ApiClient
) : BaseViewModel() {

    val profile = MutableLiveData<UserMeBean?>()

    fun requestProfile() {
        viewModelScope.launch {
            // A failed lookup publishes null, not an error.
            profile.value = userMeRepository.getCurrentUser().getOrNull()
        }
    }

    fun contactUs(countryCode: String, phone: String, email: String, message: String) {
        val params = Bundle().apply {
            putString("country_code", countryCode)
            putString("phone", phone)
            putString("email", email)
            putString("message", message)
        }
        viewModelScope.launch {
            setLoading(true)
            val result = withContext(Dispatchers.IO) { apiManager.contactUs(params) }
            // Loading is cleared before the result is checked, so it ends on success and on
            // failure alike.
            setLoading(false)
            if (result.isSuccess) dataLoaded.value = true else manageGenericServerResponse(result)
        }
    }
}
