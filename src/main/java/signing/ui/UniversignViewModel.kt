/*
 * Drives a signing flow: it checks the signer's name and email, asks the remote source for a
 * signing session, and exposes that session's action URL. Later, verifyTransaction validates the
 * session's transaction id. The id is kept in SavedStateHandle, so verifyTransaction can still run
 * after startSigning even if the ViewModel is recreated.
 */
package signing.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.model.UniversignDocumentBean
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ride.RemoteSource
import fr.belsavel.belsavel.R

class UniversignViewModel(
    private val savedState: SavedStateHandle,
    private val userMeRepository: LocalStorage,
    private val universignRepository: RemoteSource,
) : BaseViewModel() {

    private val userLiveData = MutableLiveData<UserMeBean>()
    private val signUrlLiveData = MutableLiveData<String>()

    val signUrl: MutableLiveData<String>
        get() = signUrlLiveData
    val userLiveDataValue: MutableLiveData<UserMeBean>
        get() = userLiveData

    /**
     * Restored from saved state so a transaction started before recreation can still be verified.
     * It stays null until launchSigning succeeds.
     */
    private var transactionId = savedState.get<String>("universign_transaction_id_saved_state")

    fun startSigning(firstName: String?, lastName: String?, email: String?, performUiChanges: Boolean = false) {
        // A null or empty field stops the flow before any remote call and only posts the url_error
        // message.
        if (firstName == null || firstName.isEmpty()
            || lastName == null || lastName.isEmpty() || email == null || email.isEmpty()
        ) {
            messageResId.value = R.string.url_error
            return
        }
        launchSigning(firstName, lastName, email, performUiChanges)
    }

    private fun launchSigning(firstName: String, lastName: String, email: String, performUiChanges: Boolean) {
        viewModelScope.launch {
            setLoading(true)
            val result = universignRepository.requestRemote(
                UniversignDocumentBean.DocumentKind.cee_sworn_statement,
                firstName,
                lastName,
                email,
                performUiChanges,
            )
            setLoading(false)
            result.onSuccess { data ->
                transactionId = data.transactionId
                // Stored in saved state as well as in the field so the id outlives this instance.
                // verifyTransaction reads the field.
                savedState["universign_transaction_id_saved_state"] = transactionId
                signUrl.value = data.actionUrl
            }
            // On failure, transactionId and signUrl keep their previous values.
            result.exceptionOrNull()?.let { handleFailure(result) }
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed result's exception. Only a NullPointerException is
                // turned into the unauthorized signal.
                userLiveDataValue.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (npe: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun verifyTransaction() {
        viewModelScope.launch {
            setLoading(true)
            // If no id was ever stored, an empty string is sent.
            val result = universignRepository.validateRemote(transactionId.orEmpty())
            if (result.isSuccess){
                // After a successful validation the profile is fetched again with true, before
                // dataLoaded signals completion.
                userMeRepository.fetchProfile(true)
                setLoading(false)
                dataLoaded.value = true
            }
            result.exceptionOrNull()?.let { handleFailure(result) }
        }
    }
}
