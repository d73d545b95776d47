/*
 * Holds the account screen's tab state and user profile, built through Dagger assisted injection
 * so the caller supplies the starting tab and the challenges flag. selectedTabs lists the tab
 * indexes on offer, starting as 0, 1 and 2, with 3 added when challenges are enabled.
 * selectedTabLiveData holds the requested index, and loadUserMe publishes the fetched profile or
 * sets unauthorized.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

class AccountContainerViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    @Assisted initialTab: Int,
    @Assisted challengesEnabled: Boolean
) : BaseViewModel() {

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory, initialTab: Int, challengesEnabled: Boolean
        ): ViewModelProvider.Factory {
            // modelClass is ignored; every request returns the assisted instance cast to T.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(initialTab, challengesEnabled) as T
                }
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(initialTab: Int, challengesEnabled: Boolean): AccountContainerViewModel
    }

    /**
     * Declared before the init block, so it is already set when init calls setChallengesEnabled.
     */
    val selectedTabs: MutableLiveData<MutableSet<Int>> = MutableLiveData(mutableSetOf(0, 1, 2))
    val userLiveData: MutableLiveData<UserMeBean> = MutableLiveData()
    val selectedTabLiveData: MutableLiveData<Int> = MutableLiveData(initialTab)

    init {
        setChallengesEnabled(challengesEnabled)
    }

    fun setChallengesEnabled(enabled: Boolean) {
        if (enabled) {
            // Edits the set in place without assigning value, so this call by itself does not
            // notify selectedTabs observers.
            selectedTabs.value?.add(3)
        } else {
            selectedTabs.value?.remove(3)
        }
    }

    fun loadUserMe() {
        viewModelScope.launch {
            try {
                userLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (t: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun selectTab(tab: Int) {
        selectedTabLiveData.value = tab
    }
}
