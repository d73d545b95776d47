package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserPartnerBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * The territories the user belongs to. With none, the territory screen opens on its own; with one,
 * it opens on that territory; with more, they are listed to pick from.
 */
class PartnersListViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    val partnersLiveData = MutableLiveData<List<UserPartnerBean>>()
    val finishEvent = SingleLiveEvent<Boolean>()
    val userPartnerClickEvent = SingleLiveEvent<UserPartnerBean>()

    fun loadPartners() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(false)
            result.onSuccess { user ->
                val territories = user.getTerritoryContacts()
                when (territories.size) {
                    0 -> finishEvent.value = true
                    1 -> userPartnerClickEvent.value = territories[0]
                    else -> partnersLiveData.value = territories
                }
            }
            result.onFailure { handleError(it) }
        }
    }
}
