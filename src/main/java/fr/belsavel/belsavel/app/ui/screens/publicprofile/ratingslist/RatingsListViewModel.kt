/*
 * Fetches review pages for one UserProfile through ReviewRepo and publishes each page on
 * ratingsLiveData. It also holds the ratings list and page counter that RatingsListFragment resets
 * and fills, while only loadNextPage advances page. The user comes in at runtime through the
 * assisted Factory.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.adapter.DisplayableItem
import app.model.ItemCollection
import app.ride.ReviewRepo
import kotlinx.coroutines.launch
import app.data.models.UserProfile

class RatingsListViewModel @AssistedInject constructor(
    private val ratingsListRepository: ReviewRepo,
    @Assisted private val userBean: UserProfile
) : BaseViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(userBean: UserProfile): RatingsListViewModel
    }

    companion object {
        fun provideFactory(assistedFactory: Factory, userBean: UserProfile): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is not checked; this factory builds a RatingsListViewModel for
                 * userBean whatever class is asked for.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(userBean) as T
            }
        }
    }

    // Delivered once, so a recreated view does not list the page held from the view before.
    val ratingsLiveData: MutableLiveData<ItemCollection> = SingleLiveEvent()

    /**
     * Next page to request; -987 once a short page has arrived.
     */
    var page = 1
    val ratings = ArrayList<DisplayableItem>(ArrayList())

    fun loadNextPage() {
        val params = Bundle()
        params.putInt("page", page)
        params.putString("user_uuid", userBean.id)

        // Runs on viewModelScope, so a pending request ends when the ViewModel is cleared.
        viewModelScope.launch {
            val response = ratingsListRepository.fetchReviewPage(params)

            // On failure page is left unchanged, so the next call asks for the same page again.
            response.onSuccess { data ->
                ratingsLiveData.value = data
                // 10 items move page 3 to 4; 7 items set it to -987, which the fragment's scroll
                // check treats as finished.
                val fetchedCount: Int = ratingsLiveData.value?.items?.size ?: 0
                // a short page means there is nothing more to load
                if (fetchedCount < 10) {
                    page = -987
                } else {
                    page++
                }
            }.onFailure { error ->
                manageGenericServerResponse(Result.failure<Any>(error))
            }
        }
    }
}
