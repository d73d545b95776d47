package viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.DisplayableItem
import app.data.models.UserMeBean
import app.model3.MoneyPot
import app.ride.LocalStorage
import app.ride.PaymentService
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * The money pot screen: the user and the pot's pages from /payment_events/, and the rows the list
 * shows (header, events, a loading row while a page loads, an empty row when there is no event).
 * Each page that brings events moves on to the next one.
 */
class MoneyPotViewModel(
    private val userMeRepository: LocalStorage,
    private val moneyPotRepository: PaymentService,
) : BaseViewModel() {

    private val items = ArrayList<DisplayableItem>()
    private val loadingItem = Row(31)
    private val emptyItem = Row(32)
    // Delivered once, so a recreated view does not list the page held from the view before.
    private val moneyPot = SingleLiveEvent<MoneyPot?>()
    private val userMe = MutableLiveData<UserMeBean>()
    private var page = 1

    private class Row(private val viewType: Int) : DisplayableItem {
        override fun getViewType() = viewType
    }

    fun items() = items

    fun loadingItem(): DisplayableItem = loadingItem

    fun emptyItem(): DisplayableItem = emptyItem

    fun moneyPotEvent(): LiveData<MoneyPot?> = moneyPot

    fun userMe(): LiveData<UserMeBean> = userMe

    fun loadUserMe() {
        viewModelScope.launch {
            userMeRepository.fetchProfile(false)
                .onSuccess { userMe.value = it }
                .onFailure { handleError(it) }
        }
    }

    fun loadMoneyPot() {
        val params = Bundle().apply { putString("page", page.toString()) }
        viewModelScope.launch {
            val result = moneyPotRepository.fetchMoneyPot(params)
            result.onSuccess { pot ->
                if (!pot?.events.isNullOrEmpty()) page++
                moneyPot.value = pot
            }.onFailure {
                // The observer still runs, so the loading row goes away.
                moneyPot.value = null
                handleError(it)
            }
        }
    }
}
