/*
 * Backs the legal-consent screen: load reads the EULA and the data policy from the repository into
 * two LiveData fields. accept records acceptance of whichever documents were shown, then sets
 * finishRequested once each of them reads back as enabled.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.RideReminder
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class AccountViewModel(
        private val accountRepository: ApiDataSource
) : BaseViewModel() {

    /** The terms of use and the data policy that the user is asked to accept. */
    val firstText = MutableLiveData<RideReminder?>()
    val secondText = MutableLiveData<RideReminder?>()

    fun load() {
        firstText.value = accountRepository.getLegalDocument("eula")
        secondText.value = accountRepository.getLegalDocument("data_policy")
    }

    /** Accepts the documents shown, then closes the screen once each is stored as accepted. */
    fun accept() {
        viewModelScope.launch {
            firstText.value?.let { accountRepository.acceptLegalDocument(it.note ?: "", "eula") }
            secondText.value?.let { accountRepository.acceptLegalDocument(it.note ?: "", "data_policy") }
            val shown = listOf("eula" to firstText.value, "data_policy" to secondText.value).filter { it.second != null }
            // Finishes only if at least one document was shown and re-reading every shown one
            // gives enabled == true. With neither document shown, finishRequested is left
            // untouched.
            if (shown.isNotEmpty() && shown.all { accountRepository.getLegalDocument(it.first)?.enabled == true }) finishRequested.value = true
        }
    }

    /**
     * Returns the named document's note, or null when the repository returns no document for that
     * name.
     */
    fun getAccountValue(name: String): String? {
        return accountRepository.getLegalDocument(name)?.note
    }

    fun acceptLegalDocument(url: String, legalDocument: String) {
        viewModelScope.launch {
            accountRepository.acceptLegalDocument(url, legalDocument)
        }
    }

}
