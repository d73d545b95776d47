/*
 * Keeps a LiveData list of Challenge entries read from LocalStorage. loadItems fills it, and
 * reloadIfNeeded first awaits isReady and then calls loadItems.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Challenge
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class UserPartnersViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    val items = MutableLiveData<ArrayList<Challenge>>()

    fun loadItems() {
        viewModelScope.launch {
            // Because viewModelScope runs on the main thread, the value can be set directly, and
            // each load replaces the whole list seen by observers.
            items.value = userMeRepository.getEntries()
        }
    }

    fun reloadIfNeeded() {
        viewModelScope.launch {
            // Reloads on any successful result, whatever the returned flag
            userMeRepository.isReady().onSuccess {
                loadItems()
            }
        }
    }
}
