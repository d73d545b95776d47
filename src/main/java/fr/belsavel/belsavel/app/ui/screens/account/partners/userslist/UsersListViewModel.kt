/*
 * Loads the users linked to a partner one page at a time through the repository and publishes each
 * page for the screen. Each loadNextPage call sends the current page, the partner id and a fixed
 * page size. On success it either advances page or sets it to END_OF_LIST_SIGNAL when a short page
 * comes back. Once that sentinel is set, the next call emits true on endOfList instead of sending
 * a request. The partner is passed in at creation through the assisted factory.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.model.ItemHolder
import app.model3.PartnerBean
import app.ride.SupportRepository
import app.util.SingleLiveEvent

/**
 * ViewModel for displaying paginated users list
 * Handles pagination and data loading logic
 */
class UsersListViewModel @AssistedInject constructor(
    private val userPublicRepository: SupportRepository,
    @Assisted private val partner: PartnerBean?
) : BaseViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(partner: PartnerBean?): UsersListViewModel
    }

    val usersPage = MutableLiveData<ItemHolder>()

    /**
     * Next page number to request, starting at 1; holds END_OF_LIST_SIGNAL once the last page has
     * arrived.
     */
    var page = 1

    private val _endOfList = SingleLiveEvent<Boolean>()
    val endOfList: SingleLiveEvent<Boolean> = _endOfList

    fun loadNextPage() {
        // A negative value cannot come from counting up from 1, so it safely marks that no more
        // requests are needed.
        if (page == END_OF_LIST_SIGNAL) {
            _endOfList.value = true
            return
        }

        val params = Bundle().apply {
            putString("partner_uuid", partner?.id)
            putString("page_size", PAGE_SIZE.toString())
            putString("page", page.toString())
        }

        viewModelScope.launch {
            val result = userPublicRepository.getUserPartnerList(params)
            result.onSuccess { holder ->
                page = if (holder.items.size < PAGE_SIZE) {
                    END_OF_LIST_SIGNAL
                } else {
                    page + 1
                }
                usersPage.value = holder
            }
            // On failure page is left unchanged, so the next call asks for the same page again.
            result.exceptionOrNull()?.let { error ->
                manageGenericServerResponse(result)
            }
        }
    }


    companion object {
        private const val PAGE_SIZE = 10
        const val END_OF_LIST_SIGNAL = -987

        /**
         * Adapts the assisted factory to ViewModelProvider; modelClass is ignored and the result
         * is always a UsersListViewModel cast to T.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            partner: PartnerBean?
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(partner) as T
                }
            }
        }
    }
}
