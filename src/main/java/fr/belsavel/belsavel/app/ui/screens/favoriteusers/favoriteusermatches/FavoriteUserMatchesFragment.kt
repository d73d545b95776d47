/*
 * Lists the matches of one favourite user and turns taps, dialog confirmations and event-bus posts
 * into ViewModel calls. newInstance puts the user id in the arguments, and onViewCreated uses it
 * to build the list, the ViewModel and the LiveData observers, so all of these exist before
 * onResume runs. onResume registers the fragment on the bus, reloads the matches and shows any
 * prompt whose stored flag is set; onPause unregisters it, so bus events cause reloads only while
 * the fragment is resumed. Each confirm dialog's OK button replays the match and action the
 * ViewModel already holds.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches

import com.squareup.otto.Subscribe
import app.analytics2.ImageManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FavoriteUserMatchesBinding
import app.model4.DateValue
import app.model4.DeleteRideEvent
import app.model4.MatchHolder
import app.model4.MatchId
import app.model4.Placeholder
import app.model4.RideSearchTerminatedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import javax.inject.Inject
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.util.DialogStyler
import app.util.InstanceHolder
import app.util.PaymentDialogs

/**
 * Passes itself to the adapter as its click listener, so row taps come back through onIgnoreClick,
 * onActionClick and onItemClick.
 */
@AndroidEntryPoint
class FavoriteUserMatchesFragment : Hilt_FavoriteUserMatchesFragment(), FavoriteUserMatchesAdapter.OnFavoriteUserMatchesItemClickListener {
    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var imageManager: ImageManager

    // === DI ===
    @Inject
    lateinit var favoriteUserMatchesViewModelFactory: FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory

    /**
     * Non-null only from onCreateView until onDestroyView; the `!!` uses in onViewCreated depend
     * on that order.
     */
    private var binding: FavoriteUserMatchesBinding? = null

    /**
     * Assigned in onViewCreated; every refresh helper and bus handler reads it, so none of them
     * may run earlier.
     */
    private lateinit var favoriteUserMatchesViewModel: FavoriteUserMatchesViewModel

    private lateinit var favoriteUserMatchesAdapter: FavoriteUserMatchesAdapter

    /**
     * Each refresh helper below reloads the whole list from the ViewModel rather than patching a
     * single row.
     */
    private fun refreshOnForceRefresh(fragment: FavoriteUserMatchesFragment) {
        favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    private fun refreshOnMatchUpdated(fragment: FavoriteUserMatchesFragment) {
        favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    private fun refreshOnRideCreated(fragment: FavoriteUserMatchesFragment) {
        favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    private fun refreshOnRideSearchTerminated(fragment: FavoriteUserMatchesFragment) {
        favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    /**
     * A null id is still put as the extra; the "come_from" value tells the details screen where it
     * was opened from.
     */
    private fun openMatchDetails(matchId: String?) {
        val intent = Intent(activity, MatchDetailsActivity::class.java)
        intent.putExtra("extra_match_id", matchId)
        intent.putExtra("come_from", "favorite_user")
        startActivity(intent)
    }

    /**
     * Replays the match and action the ViewModel stored earlier; if either is null, nothing
     * happens.
     */
    private fun performMatchAction() {
        val matchBean: MatchBean? = favoriteUserMatchesViewModel.matchBean
        val action = favoriteUserMatchesViewModel.matchAction
        if (matchBean != null && action != null) {
            favoriteUserMatchesViewModel.onMatchAction(matchBean, action)
        }
    }

    /**
     * The flag is cleared before the dialog is shown, so the prompt appears once per time the flag
     * is set, even if the fragment resumes again.
     */
    private fun handleFirstPendingPrompt() {
        val shouldAsk = settingsStore.getShouldAskContinuePostAddCreditCard()
        if (shouldAsk) {
            settingsStore.setShouldAskContinuePostAddCreditCard(false)
            showRemoveConfirmDialog()
        }
    }

    private fun handleSecondPendingPrompt() {
        val needToWarnAboutRechargedWallet = settingsStore.getShouldAskContinuePostRefillWallet()
        if (needToWarnAboutRechargedWallet) {
            settingsStore.setShouldAskContinuePostRefillWallet(false)
            showNamedConfirmDialog()
        }
    }

    private fun handleThirdPendingPrompt() {
        val shouldAsk = settingsStore.getShouldAskContinuePostSecureMode()
        if (shouldAsk) {
            settingsStore.setShouldAskContinuePostSecureMode(false)
            showLeaveConfirmDialog()
        }
    }

    /**
     * Same clear-then-show pattern, but the dialog comes from PaymentDialogs, which also gets the
     * settings store.
     */
    private fun handleFourthPendingPrompt() {
        val shouldShow = settingsStore.getShouldShowBankingSecureModeFailed()
        if (shouldShow) {
            settingsStore.setShouldShowBankingSecureModeFailed(false)
            PaymentDialogs.showDialogAndRevealViews(requireActivity(), settingsStore)
        }
    }

    private fun setupEmptyObserver() {
    }

    private fun observeErrorEvents() {
        // Each error value handles itself, given this fragment and the analytics manager.
        favoriteUserMatchesViewModel.errorEvents.observe(viewLifecycleOwner) { errorHandler -> errorHandler.handle(this, analyticsManager) }
    }

    private fun observeMatchSelection() {
        favoriteUserMatchesViewModel.askEvent.observe(viewLifecycleOwner) {
            val matchBean: MatchBean? = favoriteUserMatchesViewModel.matchBean
            // The `!!` requires matchAction to be set whenever askEvent fires; if it is not, this
            // observer throws.
            val action = favoriteUserMatchesViewModel.matchAction?.name!!
            PaymentDialogs.trackMatchClick(
                analyticsManager,
                matchBean,
                action,
                true
            )
        }
    }

    private fun observeStartEvent() {
        favoriteUserMatchesViewModel.startEvent.observe(viewLifecycleOwner) {
            openMatchDetails(favoriteUserMatchesViewModel.matchBean?.id)
        }
    }

    /**
     * Replaces the adapter's whole list and redraws every row; a null list value throws on the
     * `!!`.
     */
    private fun observeMatches() {
        favoriteUserMatchesViewModel.matches.observe(viewLifecycleOwner) { matches ->
            favoriteUserMatchesAdapter.setUserMatchItems(matches!!)
            favoriteUserMatchesAdapter.notifyDataSetChanged()
        }
    }

    // === Actions ===

    private fun showLeaveConfirmDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.join_confirm_post_secure)
            .setPositiveButton(R.string.ok) { di, i -> onLeaveConfirmed(this, di, i) }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // Styling is applied after show(), since an AlertDialog creates its buttons only when it
        // is shown.
        DialogStyler.styleDialog(context, dialog)
    }

    private fun showRemoveConfirmDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.join_confirm_post_remove)
            .setPositiveButton(R.string.ok) { di, i -> onRemoveConfirmed(this, di, i) }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * The fixed text is formatted into the string resource as its argument.
     */
    private fun showNamedConfirmDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(
            getString(
                R.string.join_confirm_post_named,
                "Ta’Med"
            )
        )
            .setPositiveButton(R.string.ok) { di, i -> onNamedConfirmed(this, di, i) }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun onLeaveConfirmed(
        fragment: FavoriteUserMatchesFragment,
        dialog: DialogInterface?,
        which: Int
    ) {
        fragment.performMatchAction()
    }

    private fun onRemoveConfirmed(
        fragment: FavoriteUserMatchesFragment,
        dialog: DialogInterface?,
        which: Int
    ) {
        fragment.performMatchAction()
    }

    private fun onNamedConfirmed(
        fragment: FavoriteUserMatchesFragment,
        dialog: DialogInterface?,
        which: Int
    ) {
        fragment.performMatchAction()
    }

    private fun refreshOnDeleteMatch(fragment: FavoriteUserMatchesFragment) {
        fragment.favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    private fun refreshOnDeleteRide(fragment: FavoriteUserMatchesFragment) {
        fragment.favoriteUserMatchesViewModel.loadFavoriteMatches()
    }

    // === Interface ===

    override fun onIgnoreClick(bean: MatchBean, action: MatchAction?) {
        // A non-null action is tracked and then run at once through the ViewModel; a null action
        // opens the match details.
        if (action != null) {
            PaymentDialogs.trackMatchStart(
                analyticsManager,
                bean,
                action.name,
                true
            )
            favoriteUserMatchesViewModel.onMatchAction(bean, action)
        } else {
            openMatchDetails(bean.id)
        }
    }

    /**
     * Behaves exactly like onIgnoreClick: track and run the action, or open details when there is
     * no action.
     */
    override fun onActionClick(matchBean: MatchBean, action: MatchAction?) {
        if (action != null) {
            PaymentDialogs
                .trackMatchStart(
                    analyticsManager,
                    matchBean,
                    action.name,
                    true
                )
            favoriteUserMatchesViewModel.onMatchAction(matchBean, action)
        } else {
            openMatchDetails(matchBean.id)
        }
    }

    /**
     * Listener pour le clic sur un item entier
     */
    override fun onItemClick(bean: MatchBean) {
        openMatchDetails(bean.id)
    }

    // === Menu ===

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    // === Fragment lifecycle ===
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FavoriteUserMatchesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @Subscribe
    fun onDeleteMatchEvent(deleteMatchEvent: MatchId) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnDeleteMatch(this) }
        }
    }

    @Subscribe
    fun onDeleteRideEvent(deleteRideEvent: DeleteRideEvent) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnDeleteRide(this) }
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    @Subscribe
    fun onForceRefreshHubEvent(forceRefreshHub: DateValue) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnForceRefresh(this) }
        }
    }

    @Subscribe
    fun onMatchUpdatedEvent(matchUpdatedEvent: MatchHolder) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnMatchUpdated(this) }
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The retry item is not consumed here; the result still comes from the superclass.
        if (item.itemId == R.id.action_retry) {
            favoriteUserMatchesViewModel.toggleLoading()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Otto's unregister throws IllegalArgumentException for an object that is not registered,
        // so each call is wrapped and pausing always reaches super.onPause().
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (_: IllegalArgumentException) {
        }
        try {
            InstanceHolder.instance.unregister(this)
        } catch (_: IllegalArgumentException) {
        }
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Both holder names give the one bus, where the fragment registers once.
        InstanceHolder.instance.register(this)
        // Reloads on every resume, so changes made on other screens appear when the user returns.
        favoriteUserMatchesViewModel.loadFavoriteMatches()
        // If several flags are set, several dialogs are shown, in this order.
        handleFourthPendingPrompt()
        handleThirdPendingPrompt()
        handleFirstPendingPrompt()
        handleSecondPendingPrompt()
    }

    @Subscribe
    fun onRideCreatedEvent(rideCreatedEvent: Placeholder) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnRideCreated(this) }
        }
    }

    @Subscribe
    fun onRideSearchTerminatedEvent(rideSearchTerminatedEvent: RideSearchTerminatedEvent) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshOnRideSearchTerminated(this) }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A vertical LinearLayoutManager lays out one match per row.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        binding!!.list.setLayoutManager(layoutManager)
        favoriteUserMatchesAdapter =
            FavoriteUserMatchesAdapter(
                this,
                imageManager,
                recordSessionUtils
            )
        binding!!.list.setAdapter(favoriteUserMatchesAdapter)
        // Extract userId from arguments
        val userId = arguments?.getString("extra_user_id", "")

        // Instantiate ViewModel with factory
        val viewModelFactory =
            FavoriteUserMatchesViewModel.createFactory(favoriteUserMatchesViewModelFactory, userId)
        // The factory is built here from the injected factory and the user id, because the id is
        // known only at runtime. ViewModelProvider scopes the ViewModel to this fragment, so it is
        // reused across view recreations.
        baseViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FavoriteUserMatchesViewModel::class.java)

        // The provider result is stored in the base-class field, then cast to the concrete type
        // for this screen's calls.
        favoriteUserMatchesViewModel = baseViewModel as FavoriteUserMatchesViewModel

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // attached again on the next onViewCreated.
        observeViewModel()
        observeMatches()
        observeStartEvent()
        observeMatchSelection()
        setupEmptyObserver()

        observeErrorEvents()

        // Without this, the system would not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
    }

    companion object {
        /**
         * Puts the user id in the arguments under the key that onViewCreated reads, so the id
         * survives fragment recreation.
         */
        fun newInstance(userId: String): FavoriteUserMatchesFragment {
            val fragment = FavoriteUserMatchesFragment()
            val args = Bundle()
            args.putString("extra_user_id", userId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
