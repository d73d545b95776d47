package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.model.FrenchDriverBonus
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The French driver bonus screen: the user and the bonus their profile holds (UserMeBean.insurance),
 * read again on each load.
 */
class FrenchDriverBonusViewModel(private val userMeRepository: LocalStorage) : BaseViewModel() {

    val userMe = MutableLiveData<UserMeBean>()
    val bonus = MutableLiveData<FrenchDriverBonus?>()

    /** refresh is handed to the profile fetch; showLoading shows the loading dialog meanwhile. */
    fun loadData(refresh: Boolean, showLoading: Boolean = false) {
        viewModelScope.launch {
            if (showLoading) setLoading(true)
            val result = userMeRepository.fetchProfile(refresh)
            if (showLoading) setLoading(false)
            result.onSuccess { user ->
                userMe.value = user
                bonus.value = user.insurance
            }.onFailure { handleError(it) }
        }
    }
}
