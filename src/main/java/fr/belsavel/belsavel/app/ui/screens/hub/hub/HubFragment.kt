/*
 * Wires HomeListViewModel to a RecyclerView through HomeAdapter and turns the adapter's click
 * callbacks into screen launches or model calls. The model's diffs are dispatched onto the
 * adapter, which was given the model's ride item list, and the refresh, ride-saved and
 * ride-created events all lead back to loadData. The date filter is set up when the view is made
 * and read into the adapter, then saved on every pause, while data reload on every resume.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.hub

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.ImageManager
import app.bean.InfoBean
import app.bean.MatchInviteBean
import app.bean.RideStateBean
import app.callbacks2.HomeListItemClickListener
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.config.SessionPrefs
import app.data.models.UserPartnerBean
import app.database.DatabaseManager
import app.home.HomeAdapter
import app.home.HomeListViewModel
import app.home.RideItemViewHolder
import app.homelist.HomeListItemLongClickListener
import app.model.ride.RideBean
import app.model2.MatchBean
import app.ui.binding.RefreshableListBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolActivity
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import javax.inject.Inject

/**
 * The hub, first tab of home: the user's rides and their matches by day, as HomeListViewModel
 * loads them for the date filter, in HomeAdapter's rows. Pulling syncs the matches; a ride opens
 * its edition or is deleted (hidden, as the list model's createRide does), a match or a sent
 * invitation its match, an empty tile the invitation, a card the screen its intent names, the
 * company not verified its company screen, a link the web view, the header the filters.
 */
@AndroidEntryPoint
class HubFragment : Hilt_HubFragment(), HomeListItemClickListener, HomeListItemLongClickListener {

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var sessionPrefs: SessionPrefs

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var postOnboardingPreferences: PostOnboardingPreferences

    @Inject
    lateinit var databaseManager: DatabaseManager

    private var _binding: RefreshableListBinding? = null
    /**
     * Throws NullPointerException outside the view's lifetime; _binding is cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var homeListViewModel: HomeListViewModel
    private lateinit var adapter: HomeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RefreshableListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment and stored in baseViewModel too, then kept here under its own
        // type.
        baseViewModel = ViewModelProvider(this)[HomeListViewModel::class.java]
        homeListViewModel = baseViewModel as HomeListViewModel
        // The adapter shares the model's ride item list, so the diffs dispatched below must
        // describe changes to that same list.
        adapter = HomeAdapter(
            requireContext(), imageManager, homeListViewModel.getRideItems(), childFragmentManager,
            this, this, analyticsManager, recordSessionUtils, appSettings, postOnboardingPreferences
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // A pull syncs the matches; the spinner stops when the next diff arrives.
        binding.refreshLayout.setOnRefreshListener { homeListViewModel.syncMatches() }

        homeListViewModel.diffLiveData.observe(viewLifecycleOwner) {
            // Every diff ends a pull refresh, whatever triggered it.
            binding.refreshLayout.isRefreshing = false
            it.dispatchUpdatesTo(adapter)
        }
        homeListViewModel.userLiveData.observe(viewLifecycleOwner) { adapter.setUserBean(it) }
        // These three events each reload the list the same way.
        homeListViewModel.homeRefreshLiveData.observe(viewLifecycleOwner) { refresh() }
        homeListViewModel.rideSavedLiveData.observe(viewLifecycleOwner) { refresh() }
        homeListViewModel.rideCreatedLiveData.observe(viewLifecycleOwner) { refresh() }

        // Set up before it is read into the adapter's selected date.
        homeListViewModel.initDateFilter()
        adapter.setSelectedDate(homeListViewModel.getDateFilter())
    }

    override fun onResume() {
        super.onResume()
        // Reloads at each return to the screen, not only the first.
        homeListViewModel.loadData()
    }

    override fun onPause() {
        // Saves the filter each time the screen leaves the foreground.
        homeListViewModel.persistDateFilter()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun openRide(ride: RideBean?) {
        startActivity(Intent(activity, RideEditActivity::class.java).apply {
            // A ride with an id opens in edit mode; null or a ride without an id opens creation.
            putExtra(RideEditActivity.EXTRA_EDIT_MODE, ride?.id != null)
            putExtra("extra_ride", ride)
        })
    }

    private fun refresh() {
        homeListViewModel.loadData()
    }

    override fun onInfoClick(info: InfoBean) {
        // An info card without an intent just reloads the list.
        info.intent?.let { startActivity(it) } ?: refresh()
    }

    override fun onInfoCloseClick(info: InfoBean) = refresh()

    override fun onLoadMoreClick(state: RideStateBean) {
        // Reloads with allRides set, for the load-more row.
        homeListViewModel.loadData(allRides = true)
    }

    override fun onPastTimeSelected() {
        // Same reload with pastRides set when the past time is chosen.
        homeListViewModel.loadData(pastRides = true)
    }

    override fun onRideTimeChanged(ride: RideBean, holder: RideItemViewHolder) {
        homeListViewModel.updateRide(ride)
    }

    override fun onHeaderClick() {
        startActivity(Intent(activity, MatchFiltersActivity::class.java))
    }

    /**
     * A null partner still opens the screen, with null id and state extras.
     */
    override fun onCompanyNotVerifiedClick(partner: UserPartnerBean?) {
        // As the account tab opens the user's company: its membership and verification state.
        startActivity(Intent(activity, CompanyActivity::class.java).putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, partner?.id)
            .putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, partner?.verificationState as Parcelable?).putExtra("from", "hub"))
    }

    private fun openMatch(matchId: String?) {
        // A match without an id opens nothing.
        matchId ?: return
        startActivity(Intent(activity, MatchDetailsActivity::class.java).putExtra("extra_match_id", matchId).putExtra("come_from", "hub"))
    }

    /**
     * A match and an invitation both open the match screen by id, marked as coming from the hub.
     */
    override fun onMatchClicked(match: MatchBean) = openMatch(match.id)

    override fun onMatchInviteClick(invite: MatchInviteBean) = openMatch(invite.matchId)

    override fun onRideClick(ride: RideBean?, source: String) {
        // The row's ride and source go to the invitation screen; a null ride is passed as is.
        startActivity(Intent(activity, InviteCarpoolActivity::class.java).putExtra("extra_ride", ride).putExtra("from", source))
    }

    override fun onEditRide(ride: RideBean) = openRide(ride)

    override fun onDeleteRide(ride: RideBean) = homeListViewModel.createRide(ride)

    /**
     * The add button opens RideEditActivity in creation mode, since the ride is null.
     */
    override fun onButtonClick() = openRide(null)

    override fun onLinkClick(url: String?) {
        // A null url opens nothing.
        url?.let { startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", it)) }
    }

    companion object {
        fun newInstance(): HubFragment = HubFragment()
    }
}
