/*
 * Holds the share details for a social sharing screen. A caller either supplies details it already
 * has, or the view model loads them from chat data through the repository. Both paths set source
 * first, so isCopilotSource reflects the most recent call. A failed load leaves shareDetails
 * unchanged and passes the result to the base class's generic response handling. The companion
 * builds a ViewModelProvider.Factory that forwards title, url and shareConfig to the assisted
 * factory.
 */
package fr.belsavel.belsavel.app.ui.screens.others.socialsharing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.ShareDetailsBean
import app.parcel.Gift
import app.ride.SessionSource

class SocialSharingViewModel constructor(
    private val socialSharingRepository: SessionSource,
    val title: String?,
    val url: String?,
    val shareConfig: Gift?
) : BaseViewModel() {

    /**
     * Null until either entry point runs.
     */
    var source: String? = null
        private set

    val shareDetails = MutableLiveData<ShareDetailsBean?>()

    val isCopilotSource: Boolean
        get() = source == "copilot"

    fun showCopilotShare(shareDetailsBean: ShareDetailsBean) {
        source = "copilot"
        shareDetails.value = shareDetailsBean
    }

    fun sendChatData(data: String) {
        source = "chat"
        viewModelScope.launch {
            // The launch runs in viewModelScope, so the load is cancelled if the view model is
            // cleared first.
            val result = socialSharingRepository.loadSessionByKey(data)

            if (result.isSuccess) {
                shareDetails.value = result.getOrNull()
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    interface SocialSharingAssistedFactory {
        fun create(title: String?, url: String?, shareConfig: Gift?): SocialSharingViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: SocialSharingAssistedFactory,
            title: String?,
            url: String?,
            shareConfig: Gift?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The cast is unchecked: this factory returns a SocialSharingViewModel whatever
            // modelClass asks for.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(
                title,
                url,
                shareConfig,
            ) as T
        }
    }
}
