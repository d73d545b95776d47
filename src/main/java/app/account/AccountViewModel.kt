package app.account

import androidx.lifecycle.viewModelScope
import app.ride.ApiDataSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class AccountViewModel(
        private val accountRepository: ApiDataSource
) : BaseViewModel() {

    fun getAccountValue(name: String): String? {
        // Null when no handler matches the name.
        return accountRepository.findHandler(name)?.value
    }

    fun acceptLegalDocument(url: String, legalDocument: String) {
        // Tied to viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch {
            accountRepository.deleteItem(url, legalDocument)
        }
    }

}
