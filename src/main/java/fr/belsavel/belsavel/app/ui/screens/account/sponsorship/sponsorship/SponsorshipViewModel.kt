package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.TransactionBean
import app.data.models.UserMeBean
import app.data.sponsorship.RewardItem
import app.model.InviteMessageBean
import app.ride.ListSource
import app.ride.LocalStorage
import app.ride.RideDataSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The sponsorship screen: the user with their referral code (reward), the latest user they
 * sponsored, how many they sponsored and how many of those are validated against the rewards
 * ladder (counts), and the invite message to share.
 */
class SponsorshipViewModel(
    private val userMeRepository: LocalStorage,
    private val sponsorshipRepository: ListSource,
    private val inviteRepository: RideDataSource,
) : BaseViewModel() {

    /** friendCount users sponsored, companyCount of them validated; label is the rewards ladder. */
    class Counts(val friendCount: Int, val companyCount: Int, val label: ArrayList<RewardItem>)

    val reward = MutableLiveData<UserMeBean>()
    val sponsoredUsers = MutableLiveData<TransactionBean?>()
    val counts = MutableLiveData<Counts?>()
    var inviteMessage: InviteMessageBean? = null
        private set

    fun load() {
        viewModelScope.launch {
            setLoading(true)
            val user = userMeRepository.fetchProfile(false)
            val sponsored = sponsorshipRepository.fetchPrimaryList()
            val rewards = sponsorshipRepository.fetchSecondaryList()
            inviteMessage = inviteRepository.loadInviteMessage().getOrNull()
            setLoading(false)
            user.onSuccess { reward.value = it }
            sponsored.onSuccess { items ->
                sponsoredUsers.value = items.firstOrNull()?.user
                counts.value = Counts(items.size, items.count { it.isChecked }, rewards.getOrNull() ?: ArrayList())
            }
            listOf(user, sponsored, rewards).firstOrNull { it.isFailure }?.let { manageGenericServerResponse(it) }
        }
    }
}
