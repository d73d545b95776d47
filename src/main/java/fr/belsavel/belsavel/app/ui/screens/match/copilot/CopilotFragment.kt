/*
 * Runs the in-progress screen for one carpool match. It reads the match id, screen state and
 * origin from its arguments, embeds a map child fragment, and binds to an activity-scoped view
 * model whose LiveData streams each have an observer here. Every non-null match emission
 * recomputes the ticket-status banner and the buttons through the private ScreenState enum.
 * Clicks, menu items and two result launchers registered in onCreate feed actions back into the
 * view model. Stopping navigation ends in observeStopNavigation, which picks a follow-up screen
 * and finishes the activity, while lifecycle callbacks handle bus registration, keep-screen-on
 * and, for screen state 1, pairing mode.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.squareup.otto.Subscribe
import app.ui.binding.ScreenDetailBinding
import dialogs.ErrorDialog
import dialogs.MatchDialogFragment
import dialogs.TicketCheckerDialog
import app.model4.TicketCheckedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.services.PairingModeService
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.chatincentive.CarpoolQuitChatIncentiveActivity
import fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.reason.CarpoolQuitReasonActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedActivity
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineActivity
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerActivity
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import app.parcel.Gift
import app.review.AppReviewHelper
import app.review.WidgetUtils
import javax.inject.Inject
import app.callbacks2.DialogListener
import app.callbacks2.MatchFragmentListener
import app.analytics2.ImageManager
import app.model2.MatchBean
import app.notification.NotificationFactory
import org.json.JSONObject
import app.config.AppSettings
import app.config.PassengerPositionPreferences
import app.model.ShareDetailsBean
import app.util.DialogStyler
import app.util.ExternalAppLauncher
import app.util.InstanceHolder
import app.util.Logger
import app.util.PaymentDialogs
import app.util.PhoneSettingsChecker

/**
 * The listener interfaces let this fragment act as the click handler for every tappable view and
 * as the activity's menu provider. copilotViewModel is lateinit and assigned only in
 * onViewCreated, so refresh, onStart, onStop and the menu and click handlers must not run before
 * the view exists, or Kotlin throws UninitializedPropertyAccessException.
 */
class CopilotFragment : Hilt_CopilotFragment(), MatchFragmentListener,
    View.OnClickListener,
    MenuProvider {
    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Used only in observeStopNavigation, where rating is enabled for a ticket-checked match whose
     * partner has an attachment.
     */
    @Inject
    lateinit var reviewManagerUtils: AppReviewHelper

    /**
     * Combined with the match id from the arguments to build the view model in onViewCreated.
     */
    @Inject
    lateinit var copilotViewModelFactory: CopilotViewModel.AssistedFactory
    /**
     * Every observer is registered with viewLifecycleOwner, so none of them reaches the binding
     * after it has been cleared in onDestroyView.
     */
    private var _binding: ScreenDetailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Obtained from a provider scoped to the activity, so this fragment shares the instance with
     * anything else in the same activity that asks for CopilotViewModel.
     */
    private lateinit var copilotViewModel: CopilotViewModel
    /**
     * Defaults to 2 until onViewCreated reads the arguments. onStart and onStop test for 1, and
     * observeMatch tests for 2, so any value other than 2 follows the ticket-status path in
     * observeMatch.
     */
    private var screenState: Int = 2
    /**
     * Picks the map mode passed to CopilotMapFragment, decides whether openChat opens a chat or
     * finishes the activity, and is forwarded to the chat-incentive screen.
     */
    private var comeFrom: String? = null
    /**
     * Holds only the abort confirmation from onBackOrAbort, so onPause can dismiss it. The error
     * and info dialogs are kept in local variables and are not dismissed there.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by startTicketChecker and reset at every onStart. onStop reads it so that the stop
     * caused by opening the checker activity does not clear the copilot-open state.
     */
    private var ticketCheckerStarted: Boolean = false

    /**
     * Both launchers are registered in onCreate, before the fragment is started, which is when
     * registerForActivityResult must be called.
     */
    private lateinit var ticketCheckerActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var carpoolQuitReasonActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Required by MatchFragmentListener; this fragment sends no screen-view event.
     */
    override fun trackScreenView() {
    }

    override fun refresh() {
        // Asynchronous: the count arrives later through unreadCount and is drawn by
        // observeUnreadCount. It is also called from onResume.
        copilotViewModel.fetchUnreadCount()
    }

    /**
     * A single handler for the eleven views given this listener in onViewCreated, matched by
     * comparing view ids with the binding. Three views open the profile, two open the abort
     * dialog, and an unknown id does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == binding.extraLargeLabel.id || v.id == binding.avatarImage.id || v.id == binding.footerAvatar.id) {
            openPublicProfile()
        } else if (v.id == binding.bottomBadge.id) {
            // bottomBadge is made visible by bindMatchInfo only when the partner is the driver.
            showInfoDialog()
        } else if (v.id == binding.iconImage.id) {
            confirmArrival()
        } else if (v.id == binding.mediumLabel.id) {
            openChat()
        } else if (v.id == binding.bottomIcon.id) {
            playRefreshAnimation()
        } else if (v.id == binding.primaryButton.id) {
            // primaryButton is shown only in the after_ticket_check and after_cancelled states.
            onBackOrAbort()
        } else if (v.id == binding.footerSecondaryButton.id || v.id == binding.secondaryButton.id) {
            showAbortDialog()
        } else if (v.id == binding.footerPrimaryButton.id) {
            // footerPrimaryButton lives inside footerLayout, which is visible only in the
            // passenger_before_ticket_check state.
            requestTicketCheck()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started once per fragment creation. The occludeView calls in bindMatchInfo and
        // updateTicketStatusView mark the labels that show the partner's title.
        recordSessionUtils.startRecording()

        // Create result launchers
        ticketCheckerActivityLauncher = createTicketCheckerLauncher()
        carpoolQuitReasonActivityLauncher = createQuitReasonLauncher()
    }

    /**
     * Inflates nothing. onMenuItemSelected still reacts to its four ids whenever the host's menu
     * contains them.
     */
    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.log(TAG, "CopilotFragment.onCreateView()")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ScreenDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the binding getter throws, which is why every observer is tied to the
        // view lifecycle.
        _binding = null
    }

    /**
     * Returns true for the four ids it handles and false for anything else, so other menu
     * providers get a chance. The provider is active only while the view lifecycle is RESUMED.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.ticket_checker) {
            TicketCheckerDialog.newInstance().show(childFragmentManager, "dialog")
            return true
        }
        if (menuItem.itemId == R.id.stop_navigation) {
            // Flips the view model's stopping flag and invalidates the options menu so the host
            // rebuilds it with the new state.
            copilotViewModel.setStopping(!copilotViewModel.isStopping)
            activity?.invalidateOptionsMenu()
            return true
        }
        if (menuItem.itemId == R.id.complete_manually) {
            // Steps 1 and 3 are forwarded as the forced secure-mode step. requestTicketCheck
            // passes null, which omits the extra.
            startTicketChecker(1)
            return true
        }
        if (menuItem.itemId == R.id.complete_ticket_checker) {
            startTicketChecker(3)
            return true
        }

        return false
    }

    /**
     * Dialogs are dismissed here so none outlives the resumed state. loadingDialog is dismissed
     * only while it is added, so a dialog that is not showing is left alone.
     */
    override fun onPause() {
        Logger.log(TAG, "CopilotFragment.onPause()")
        dialog?.dismiss()
        if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }

        // Otto's unregister throws IllegalArgumentException for an object it does not hold. Such
        // an exception skips the rest of this block but not the flag clear or super.onPause below.
        try {
            InstanceHolder.instance.unregister(this)
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (ignored: IllegalArgumentException) {
            // The fragment is not registered.
        }

        // Pairs with addFlags in onResume, so the screen is kept on only while this fragment is
        // resumed.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "CopilotFragment.onResume()")

        // Registering on resume and unregistering on pause limits onTicketChecked to the resumed
        // period; events posted while paused are not received here.
        InstanceHolder.instance.register(this)
        // InstanceHolder gives one bus under both its names: registered once, above.

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Update unread count
       refresh()
    }

    /**
     * onStart runs after onViewCreated, so copilotViewModel is already assigned here.
     */
    override fun onStart() {
        super.onStart()

        Logger.log(TAG, "CopilotFragment.onStart()")

        // Cleared on every start, so only a ticket checker launched during this started period
        // protects the next onStop.
        ticketCheckerStarted = false

        // Pairing mode and the copilot-open marks apply only in screen state 1, and only when the
        // view model's load has not failed.
        if (screenState == 1) {
            if (!copilotViewModel.isLoadFailed) {
                // Pairing mode
                PairingModeService.start(requireContext(), "CopilotFragment.onStart()")
                // Copilot
                PassengerPositionPreferences.getInstance(requireContext())
                    .setCopilotOpenForMatch(copilotViewModel.match.value?.id)
                // The match id stored just above can be null if no match has loaded yet.
                copilotViewModel.setCopilotOpen(true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.log(TAG, "CopilotFragment.onStop()")

        if (screenState == 1) {
            // Make sure we do not do this if we pass here because the ticket checker was triggered.
            if (!copilotViewModel.isLoadFailed && !ticketCheckerStarted && isAdded) {
                // Writing null clears the stored match id set in onStart.
                PassengerPositionPreferences.getInstance(requireContext()).setCopilotOpenForMatch(null)
                copilotViewModel.setCopilotOpen(false)
            }
        }
    }

    /**
     * An Otto subscriber method. The event may be delivered off the main thread, so the update is
     * posted to the UI thread. If the fragment has no activity, the event is dropped.
     */
    @Subscribe
    fun onTicketChecked(ticketCheckedEvent: TicketCheckedEvent) {
        activity?.runOnUiThread {
            copilotViewModel.setTicketChecked(true)
        }
    }

    /**
     * The setup order is: click listeners, menu provider, arguments, notification cancel, child
     * map fragment, view model, observers, and finally initialize(). The view model needs matchId
     * from the arguments, and the observers attach before initialize() starts loading.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        Logger.log(TAG, "CopilotFragment.onViewCreated()")

        // Add click listener to buttons, etc.
        binding.extraLargeLabel.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.footerAvatar.setOnClickListener(this)
        binding.bottomBadge.setOnClickListener(this)
        binding.iconImage.setOnClickListener(this)
        binding.mediumLabel.setOnClickListener(this)
        binding.bottomIcon.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.footerSecondaryButton.setOnClickListener(this)
        binding.footerPrimaryButton.setOnClickListener(this)

        // Add menu provider
        val menuHost: MenuHost = requireActivity() as MenuHost
        // Tied to viewLifecycleOwner, so the provider is removed automatically when the view is
        // destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Match ID
        val matchId = arguments?.getString("extra_match_id")
        // The keys match those written by newInstance. getInt returns 0 for a missing key when a
        // bundle exists; the fallback of 2 on the next statement applies only when arguments
        // itself is null.
        comeFrom = arguments?.getString("come_from")
        // State
        screenState = arguments?.getInt("extra_screen_state") ?: 2

        // Cancel notification
        NotificationFactory.cancelMatchReminderNotification(getActivity(), settingsStore, matchId)

        // Load map fragment
        childFragmentManager.beginTransaction().replace(
            R.id.child_fragment_container,
            CopilotMapFragment.newInstance(
                matchId,
                screenState,
                null,
                if (comeFrom != "MoneyPotMap") "Copilot" else "MoneyPotMap",
            ),
        ).commit()

        // Load view model
        val viewModelFactory: ViewModelProvider.Factory =
            CopilotViewModel.provideFactory(copilotViewModelFactory, matchId)
        // Once an instance exists for the activity, the provider returns that instance and does
        // not call the factory again, so a later matchId passed here is ignored for it.
        this.baseViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CopilotViewModel::class.java]
        this.copilotViewModel = this.baseViewModel as CopilotViewModel
        this.observeViewModel()
        this.observeMatch()
        this.observeUnreadCount()
        this.observePhoneCall()
        this.observeErrorDialog()
        this.observeInfoDialog()
        this.observeStopNavigation()

        // Refresh match data
        copilotViewModel.initialize()
    }

    /**
     * Null matches are ignored. Each non-null match stops the refresh spin, sets the banner and
     * buttons, then rebinds the header. For example, with screen state 1, a non-validated match,
     * no issue type, matchWith driver and the ticket unchecked, the state is
     * passenger_before_ticket_check: a waiting banner plus the footer.
     */
    private fun observeMatch() {
        copilotViewModel.match.observe(viewLifecycleOwner, Observer<MatchBean?> { matchBean ->
            if (matchBean != null) {
                Logger.log(TAG, "CopilotFragment.subscribeMatch matchBean " + matchBean.id)

                // Stop animation
                binding.bottomIcon.clearAnimation()

                // Screen state 2 hides the banner and all buttons, whatever the match contains.
                if (screenState == 2) {
                    // Set normal view state
                    updateButtonVisibility(ScreenState.none)
                    // Ticket status view should NOT be visible
                    updateTicketStatusView(ScreenState.none)
                } else {
                    // Change title
                    activity?.setTitle(getString(R.string.text_title_copilot_starting))
                    // A validated match or a failed load also falls back to the hidden state.
                    if (MatchBean.MatchState.validated != matchBean.matchState &&
                        !copilotViewModel.isLoadFailed
                    ) {
                        // An issue type takes priority over the ticket status, so a cancelled
                        // match shows the cancelled state even if its ticket was checked.
                        if (matchBean.issueType != null) {
                            updateTicketStatusView(ScreenState.after_cancelled)
                            updateButtonVisibility(ScreenState.after_cancelled)
                        } else {
                            // A driver partner maps to passenger_before_ticket_check and a
                            // passenger partner to driver_before_ticket_check. If matchWith is
                            // neither, both views keep their previous state.
                            if (MatchBean.MatchParticipant.driver == matchBean.matchWith) {
                                if (matchBean.isTicketChecked) {
                                    updateTicketStatusView(ScreenState.after_ticket_check)
                                    updateButtonVisibility(ScreenState.after_ticket_check)
                                } else {
                                    // Set the ticket status to "Waiting for ticket check"
                                    updateTicketStatusView(ScreenState.passenger_before_ticket_check)
                                    updateButtonVisibility(ScreenState.passenger_before_ticket_check)
                                }
                            } else if (MatchBean.MatchParticipant.passenger == matchBean.matchWith) {
                                if (matchBean.isTicketChecked) {
                                    updateTicketStatusView(ScreenState.after_ticket_check)
                                    updateButtonVisibility(ScreenState.after_ticket_check)
                                } else {
                                    // Set the ticket status to "You will be reminded..."
                                    updateTicketStatusView(ScreenState.driver_before_ticket_check)
                                    updateButtonVisibility(ScreenState.driver_before_ticket_check)
                                }
                            }
                        }
                    } else {
                        // Set normal view state
                        updateButtonVisibility(ScreenState.none)
                        // Ticket status view should NOT be visible
                        updateTicketStatusView(ScreenState.none)
                    }
                }

                // Runs for every non-null match, in both screen states.
                bindMatchInfo(matchBean)
            }
        })
    }

    /**
     * A null value changes nothing. A count above 0 shows the number, and 0 or below uses
     * INVISIBLE, which keeps the label's space in the layout.
     */
    private fun observeUnreadCount() {
        copilotViewModel.unreadCount.observe(viewLifecycleOwner, Observer { unreadCount ->
            if (unreadCount != null) {
                if (unreadCount > 0) {
                    binding.bottomSmallLabel.text = unreadCount.toString()
                    binding.bottomSmallLabel.visibility = View.VISIBLE
                } else {
                    binding.bottomSmallLabel.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Every emission sends the analytics event and then opens the dialer with the emitted number.
     * The dialer step is skipped when there is no activity.
     */
    private fun observePhoneCall() {
        copilotViewModel.phoneCall.observe(viewLifecycleOwner, Observer { userPhone ->
            // Send analytics event
            analyticsManager.trackActionEvent("click_match_phone_call", this.copilotViewModel.toAnalyticsJson())

            // Dial phone number.
            activity?.let { ExternalAppLauncher.dial(it, userPhone) }
        })
    }

    /**
     * A new dialog is built on every emission; the emitted value itself is not read. The message
     * is formatted with the partner's title from the current match.
     */
    private fun observeErrorDialog() {
        copilotViewModel.badRequestError.observe(viewLifecycleOwner, Observer { errorHappened ->
            // Create dialog builder
            val builder = AlertDialog.Builder(getActivity())
            // Set message
            val displayName: String =
                String.format(getString(R.string.bad_request_error_pilot), copilotViewModel.match.value?.matchWithUserBean?.title)
            builder
                .setMessage(displayName)
                .setPositiveButton(R.string.dismiss_dialog) { dialog, id -> dialog.dismiss() }
            // Create dialog and show it
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(getContext(), dialog)
        })
    }

    /**
     * Same pattern as observeErrorDialog, with a fixed message. Neither dialog is kept in the
     * dialog field, so onPause does not dismiss them.
     */
    private fun observeInfoDialog() {
        copilotViewModel.notFoundError.observe(viewLifecycleOwner, Observer { errorHappened ->
            // Create dialog builder
            val builder = AlertDialog.Builder(getActivity())
            // Set message
            builder
                .setMessage(R.string.ride_canceled_message_content)
                .setPositiveButton(R.string.dismiss_dialog) { dialog, id -> dialog.dismiss() }
            // Create dialog and show it
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(getContext(), dialog)
        })
    }

    /**
     * Cleanup runs first: notification, pairing mode, widgets, analytics. Then one follow-up is
     * chosen, in priority order: a stop reason, then the match's issue type, then a checked
     * ticket. If none applies, no screen opens. The activity is finished in every case, after any
     * startActivity call.
     */
    private fun observeStopNavigation() {
        copilotViewModel.stopResults.observe(viewLifecycleOwner, Observer { stopResults ->
            // Remove notification
            val match = copilotViewModel.match.value
            // The match id may be null here if no match was ever loaded.
            NotificationFactory.cancelMatchStartReminderNotification(context, match?.id)

            // Remove pairing mode
            PairingModeService.stop(requireContext(), "CopilotFragment.subscribeOnStoppedNavigation()")

            // Refresh widget
            WidgetUtils.updateWidgets(requireContext())

            // Send analytics event
            analyticsManager.trackActionEvent("click_match_stop", this.copilotViewModel.toAnalyticsJson())

            if (stopResults.stoppedReason != null) {
                // openAbandonActivity starts nothing for ticket_check_failed or a null reason.
                openAbandonActivity(stopResults.stoppedReason)
            } else if (copilotViewModel.match.value?.issueType != null) {
                openTicketNotCheckedRating(copilotViewModel.match.value?.issueType)
            } else if (copilotViewModel.match.value != null && copilotViewModel.match.value!!.isTicketChecked) {
                // Continue only if the ticket has been checked.
                // Enable rating override
                if (copilotViewModel.match.value?.matchWithUserBean?.attachment != null) {
                    // Rating is enabled only for partners with an attachment; openRateOrShare
                    // skips the rating screen for exactly those partners.
                    reviewManagerUtils.enableRating()
                }

                openRateOrShare(stopResults.slotMachineResult, stopResults.shareDetails)
            }

            // Quit
            activity?.finish()
        })
    }

    private fun showInfoDialog() {
        // The current match, possibly null, is passed directly to the dialog.
        MatchDialogFragment.newInstance(copilotViewModel.match.value).show(childFragmentManager, "dialog")
    }

    /**
     * The two chat origins finish the activity instead of stacking another chat screen.
     */
    private fun openChat() {
        // Open the chat only if we were not coming from chat
        if ("chat_service_message" != comeFrom && "chat_rides_list" != comeFrom) {
            // Send user to a chat screen
            val intent = Intent(getActivity(), ChatActivity::class.java)

            // Both extras may be null if the match or its partner is not loaded yet.
            val userId = copilotViewModel.match.value?.matchWithUserBean?.id
            intent.putExtra("extra_user_id", userId)
            intent.putExtra("extra_match_id", copilotViewModel.matchId)

            startActivity(intent)
        } else {
            // Finish activity
            activity?.finish()
        }
    }

    /**
     * Does nothing unless the partner side is driver or passenger, which also covers a null match.
     */
    private fun openPublicProfile() {
        if (MatchBean.MatchParticipant.driver == copilotViewModel.match.value?.matchWith ||
            MatchBean.MatchParticipant.passenger == copilotViewModel.match.value?.matchWith
        ) {
            // Open the public profile screen
            val intent = Intent(getActivity(), PublicProfileActivity::class.java)
            intent.putExtra("extra_user_id", copilotViewModel.match.value?.let { match -> match.matchWithUserBean?.id })
            startActivity(intent)
        }
    }

    private fun confirmArrival() {
        // The view model is only asked to fetch the partner's public profile; any result arrives
        // through its own outputs.
        copilotViewModel.fetchUserPublicProfile()
    }

    private fun requestTicketCheck() {
        // When the phone settings check fails, a settings dialog is shown and the checker is not
        // opened.
        if (!PhoneSettingsChecker.isPhoneSettingsGood(requireContext())) {
            PaymentDialogs.showWrongPhoneSettingsDialog(this, analyticsManager, "copilot")
        } else {
            startTicketChecker(null)
        }
    }

    /**
     * Order matters: the flag is set before launch because launching the activity stops this
     * fragment, and onStop reads the flag.
     */
    private fun startTicketChecker(step: Int?) {
        // Prevents onStop from resetting the copilot state while the ticket checker is open
        ticketCheckerStarted = true

        // Open the ticket checker.
        val intent = Intent(getActivity(), TicketCheckerActivity::class.java)
        if (step != null) {
            intent.putExtra("extra_force_payment_secure_mode_step", step)
        }
        // The cast lets putExtra pick its Parcelable overload. A null match is sent as a null
        // extra.
        intent.putExtra("extra_match", copilotViewModel.match.value as Parcelable?)
        ticketCheckerActivityLauncher.launch(intent)
    }

    /**
     * Only RESULT_OK is handled; a cancelled checker changes nothing. A returned match takes
     * priority over the abort extra, and only its isTicketChecked value is copied into the view
     * model.
     */
    private fun createTicketCheckerLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null && result.data!!.hasExtra("extra_match")) {
                    if (result.data != null) {
                        val match: MatchBean? =
                            IntentCompat.getParcelableExtra(
                                result.data!!,
                                "extra_match",
                                MatchBean::class.java,
                            )
                        if (match != null) {
                            copilotViewModel.setTicketChecked(match.isTicketChecked)
                        }
                    }
                } else if (result.data != null && result.data!!.hasExtra("abort_ticket_checker")) {
                    // Stop the navigation.
                    copilotViewModel.stopNavigation(MatchBean.MatchIssueType.ticket_check_failed)
                }
            }
        }
    }

    /**
     * On RESULT_OK with data, the chosen issue type stops navigation. If the extra is missing, the
     * issue type is null and stopNavigation receives null.
     */
    private fun createQuitReasonLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                // Check result
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        // Get extra
                        val issueType: MatchBean.MatchIssueType? =
                            IntentCompat.getParcelableExtra(
                                result.data!!,
                                "extra_carpool_quit_reason",
                                MatchBean.MatchIssueType::class.java,
                            )
                        // Abort match
                        copilotViewModel.stopNavigation(issueType)
                    }
                }
            },
        )
    }

    /**
     * The isAdded guard avoids showing a dialog through childFragmentManager while detached. The
     * match must already be loaded, because of the non-null assertion.
     */
    private fun showAbortDialog() {
        if (isAdded) {
            // Show the abort confirmation dialog
            val match = copilotViewModel.match.value!!
            val abortDialog =
                ErrorDialog.create(ABORT_COPILOT_CODE, match)
            abortDialog.setListener(object : DialogListener {
                // Only the main action is overridden; the quit reason result comes back through
                // carpoolQuitReasonActivityLauncher.
                override fun onMainAction() {
                    // Ask for a reason about the quit.
                    val intent = Intent(activity, CarpoolQuitReasonActivity::class.java)
                    intent.putExtra(
                        "extra_match_with",
                        copilotViewModel.match.value?.matchWith as Parcelable,
                    )
                    carpoolQuitReasonActivityLauncher.launch(intent)
                }
            })
            abortDialog.show(childFragmentManager, "dialog")
        }
    }

    /**
     * Asks for confirmation only while the match has no issue type; this includes an unloaded
     * match. When an issue is already recorded, navigation stops at once. The confirmation is
     * stored in the dialog field so onPause can dismiss it.
     */
    private fun onBackOrAbort() {
        if (copilotViewModel.match.value?.issueType == null) {
            // Create dialog builder
            val builder = AlertDialog.Builder(getActivity())
            builder.setMessage(getString(R.string.text_match_copilot_dialog_abort))
                .setPositiveButton(
                    getString(R.string.yes),
                ) { dialog: DialogInterface, id: Int ->
                    // Confirm the stop
                    copilotViewModel.stopNavigation()
                    dialog.dismiss()
                }
                .setNegativeButton(
                    getString(R.string.no),
                ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
            // Create dialog and show it
            this.dialog = builder.create()
            this.dialog!!.show()
            DialogStyler.styleDialog(getActivity(), this.dialog!!)
        } else {
            copilotViewModel.stopNavigation()
        }
    }

    /**
     * The partner's description is used as the avatar URL and their reference as an extra image. A
     * null or blank reference uses INVISIBLE, keeping the layout space. If matchWith is neither
     * side, the icon, label and badge keep their previous visibility.
     */
    private fun bindMatchInfo(matchBean: MatchBean) {
        // Display profile picture
        val pictureUrl = matchBean.matchWithUserBean?.description
        imageManager.loadUserAvatar(pictureUrl, binding.avatarImage, matchBean.matchWithUserBean?.gender)
        // Check if an image is present.
        val reference = matchBean.matchWithUserBean?.reference
        if (reference != null && !reference.isBlank()) {
            binding.footerAvatar.visibility = View.VISIBLE

            // Load images
            val rideImageUrl = matchBean.matchWithUserBean?.reference
            imageManager.loadWithFallback(rideImageUrl, binding.footerAvatar)
        } else {
            binding.footerAvatar.visibility = View.INVISIBLE
        }
        recordSessionUtils.occludeView(binding.extraLargeLabel)
        // Display ride title
        binding.extraLargeLabel.text = matchBean.matchWithUserBean?.title
        // === on enum constants compares identity, which for enums gives the same result as ==.
        if (matchBean.matchWith === MatchBean.MatchParticipant.passenger) {
            binding.iconImage.visibility = View.VISIBLE
            binding.mediumLabel.visibility = View.VISIBLE
            binding.bottomBadge.visibility = View.GONE
        } else if (matchBean.matchWith === MatchBean.MatchParticipant.driver) {
            binding.iconImage.visibility = View.VISIBLE
            binding.mediumLabel.visibility = View.VISIBLE
            binding.bottomBadge.visibility = View.VISIBLE
        }
    }

    /**
     * Sets only the banner views; buttons are handled separately by updateButtonVisibility. The
     * two pre-check states differ in text and in whether the spacer and refresh icon show. The
     * after states switch the background from primary to secondary or hide the banner.
     */
    private fun updateTicketStatusView(state: ScreenState) {
        when (state) {
            ScreenState.none -> {
                // Hide the ticket status view
                binding.bottomContent.visibility = View.GONE
            }

            ScreenState.driver_before_ticket_check -> {
                recordSessionUtils.occludeView(binding.bottomLabel)
                // Set the ticket status to "You will be reminded..."
                binding.bottomLabel.text = getString(
                    R.string.you_will_be_reminded_ticket_check_in_title,
                    copilotViewModel.match.value?.matchWithUserBean?.title,
                )
                binding.bottomContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
                binding.bottomContent.visibility = View.VISIBLE
                binding.spacer.visibility = View.VISIBLE
                // bottomIcon is the refresh trigger in onClick, so a manual refresh is offered
                // only in this state.
                binding.bottomIcon.visibility = View.VISIBLE
            }

            ScreenState.passenger_before_ticket_check -> {
                // Set the ticket status to "Waiting for ticket check"
                binding.bottomLabel.text = getString(R.string.waiting_for_ticket_check_in_pilot_copilot)
                binding.bottomContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
                binding.bottomContent.visibility = View.VISIBLE
                binding.spacer.visibility = View.GONE
                binding.bottomIcon.visibility = View.GONE
            }

            ScreenState.after_ticket_check -> {
                // Set the text
                val title: String
                if (copilotViewModel.match.value?.matchWith == MatchBean.MatchParticipant.passenger) {
                    // Set the ticket status to "You have paid"
                    title = getString(
                        R.string.you_have_paid_and_can_pick_up_on_pilot,
                        copilotViewModel.match.value?.matchWithUserBean?.title,
                    )
                } else {
                    // Set the ticket status to "Paid"
                    title = getString(R.string.paid_and_you_can_pick_up_on_copilot)
                }
                recordSessionUtils.occludeView(binding.bottomLabel)
                binding.bottomLabel.text = title
                // Set the chosen color to the ticket info view.
                binding.bottomContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary))
                binding.bottomContent.visibility = View.VISIBLE
                binding.spacer.visibility = View.GONE
                binding.bottomIcon.visibility = View.GONE
            }

            // The banner is hidden, yet its label text is still updated below. contentLayout is
            // made visible only in this state and is not hidden again by the other branches.
            ScreenState.after_cancelled -> {
                // Hide the ticket status view
                binding.bottomContent.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                // Update the categorization text
                val issueType = copilotViewModel.match.value?.issueType
                // With a null issue type, the label keeps its previous text.
                if (issueType != null) {
                    val matchWith = copilotViewModel.match.value?.matchWith
                    // The when is used as an expression over the enum, so it must stay exhaustive:
                    // a new MatchIssueType constant will not compile until a branch is added here.
                    @StringRes val stringId: Int =
                        when (issueType) {
                            MatchBean.MatchIssueType.user_problem -> {
                                if (matchWith == MatchBean.MatchParticipant.driver) {
                                    R.string.stopped_by_driver_abandon_match_category_1
                                } else {
                                    R.string.stopped_by_passenger_abandon_match_category_1
                                }
                            }

                            MatchBean.MatchIssueType.carpooler_did_not_show -> {
                                if (matchWith == MatchBean.MatchParticipant.driver) {
                                    R.string.stopped_by_driver_abandon_match_category_2
                                } else {
                                    R.string.stopped_by_passenger_abandon_match_category_2
                                }
                            }

                            MatchBean.MatchIssueType.ticket_check_forgotten -> {
                                if (matchWith == MatchBean.MatchParticipant.driver) {
                                    R.string.stopped_by_driver_abandon_match_category_3
                                } else {
                                    R.string.stopped_by_passenger_abandon_match_category_3
                                }
                            }

                            // The only issue type whose text does not depend on the partner's
                            // side.
                            MatchBean.MatchIssueType.ticket_check_failed -> R.string.stopped_by_pilot_abandon_match_category_6
                            MatchBean.MatchIssueType.other -> {
                                if (matchWith == MatchBean.MatchParticipant.driver) {
                                    R.string.stopped_by_driver_abandon_match_category_5
                                } else {
                                    R.string.stopped_by_passenger_abandon_match_category_5
                                }
                            }
                        }
                    binding.bottomLabel.text = getString(stringId)
                }
            }

            else -> {}
        }
    }

    /**
     * The stop reason is sent to analytics before a screen is chosen. carpooler_did_not_show and
     * ticket_check_forgotten open the not-checked rating, while user_problem and other open the
     * chat incentive with the origin. Any other value, including null, starts nothing.
     */
    private fun openAbandonActivity(stopReason: MatchBean.MatchIssueType?) {
        // Send analytics
        val properties = JSONObject()
        properties.put("stop_reason", stopReason)
        analyticsManager.trackActionEvent("abandon_carpool_completed", properties)

        // Open reason
        var intent: Intent? = null
        when (stopReason) {
            MatchBean.MatchIssueType.carpooler_did_not_show, MatchBean.MatchIssueType.ticket_check_forgotten -> {
                // Display rating to give
                intent = Intent(requireContext(), CarpoolerRateTicketNotCheckedActivity::class.java)
                intent.putExtra("extra_user_id", copilotViewModel.match.value?.matchWithUserId)
                intent.putExtra("extra_match_id", copilotViewModel.matchId)
            }

            MatchBean.MatchIssueType.user_problem, MatchBean.MatchIssueType.other -> {
                // Display chat incentive
                intent = Intent(
                    requireContext(),
                    CarpoolQuitChatIncentiveActivity::class.java,
                )
                intent.putExtra("extra_user_id", copilotViewModel.match.value?.matchWithUserId)
                intent.putExtra("come_from", comeFrom)
            }

            else -> {}
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * With no share details: a partner without an attachment gets the rating screen, carrying the
     * slot result if present; a partner with an attachment gets the slot machine only if there is
     * a result; otherwise nothing opens. With share details, the sharing screen always opens. It
     * also carries the rating ids only for partners without an attachment, plus any slot result.
     */
    private fun openRateOrShare(slotMachineResult: Gift?, shareDetails: ShareDetailsBean?) {
        // Send analytics event
        val properties = JSONObject()
        properties.put("from", "copilot")
        if (shareDetails == null) {
            if (copilotViewModel.match.value?.matchWithUserBean?.attachment == null) {
                analyticsManager.trackActionEvent("carpooler_rate_screen_seen", properties)

                val intent = Intent(activity, CarpoolerRateActivity::class.java)
                intent.putExtra("extra_user_id", copilotViewModel.match.value?.matchWithUserId)
                intent.putExtra("extra_match_id", copilotViewModel.matchId)
                if (slotMachineResult != null) {
                    intent.putExtra("extra_slot_machine_result", slotMachineResult)
                }
                // Add from so we can know where we come from
                intent.putExtra("from", "copilot")
                startActivity(intent)
            } else if (slotMachineResult != null) {
                val intent = Intent(activity, SlotMachineActivity::class.java)
                intent.putExtra("extra_slot_machine_result", slotMachineResult)
                startActivity(intent)
            }
        } else {
            val intent = Intent(activity, SocialSharingActivity::class.java)
            intent.putExtra("extra_share_details", shareDetails)
            if (copilotViewModel.match.value?.matchWithUserBean?.attachment == null) {
                analyticsManager.trackActionEvent("carpooler_rate_screen_seen", properties)
                intent.putExtra("extra_user_id", copilotViewModel.match.value?.matchWithUserId)
                intent.putExtra("extra_match_id", copilotViewModel.matchId)
            }
            if (slotMachineResult != null) {
                intent.putExtra("extra_slot_machine_result", slotMachineResult)
                // The match id is added here as well, so a slot result carries it even when the
                // rating ids were skipped above.
                intent.putExtra("extra_match_id", copilotViewModel.matchId)
            }
            startActivity(intent)
        }
    }

    /**
     * Only user_problem, ticket_check_forgotten and other open the screen; carpooler_did_not_show,
     * ticket_check_failed and null open nothing.
     */
    private fun openTicketNotCheckedRating(reason: MatchBean.MatchIssueType?) {
        if (reason == MatchBean.MatchIssueType.user_problem || reason == MatchBean.MatchIssueType.ticket_check_forgotten || reason == MatchBean.MatchIssueType.other
        ) {
            val intent = Intent(getActivity(), CarpoolerRateTicketNotCheckedActivity::class.java)
            intent.putExtra("extra_user_id", copilotViewModel.match.value?.matchWithUserId)
            intent.putExtra("extra_match_id", copilotViewModel.matchId)
            startActivity(intent)
        }
    }

    /**
     * Shows at most one button group per state: the secondary button before the driver's check,
     * the footer before the passenger's check, and the primary button after a check or a
     * cancellation. The none state hides all three.
     */
    private fun updateButtonVisibility(state: ScreenState) {
        when (state) {
            ScreenState.none -> {
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.footerLayout.visibility = View.GONE
            }

            ScreenState.driver_before_ticket_check -> {
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
            }

            ScreenState.passenger_before_ticket_check -> {
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.footerLayout.visibility = View.VISIBLE
            }

            ScreenState.after_ticket_check, ScreenState.after_cancelled -> {
                binding.primaryButton.visibility = View.VISIBLE
                binding.secondaryButton.visibility = View.GONE
                binding.footerLayout.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * The rotation keeps running until observeMatch clears it when the next non-null match
     * arrives.
     */
    private fun playRefreshAnimation() {
        // Play rotation animation
        val animation =
            AnimationUtils.loadAnimation(getActivity(), fr.belsavel.belsavel.R.anim.rotate)
        binding.bottomIcon.startAnimation(animation)

        // Refresh match data
        copilotViewModel.fetchMatch()
    }

    /**
     * Drives both updateTicketStatusView and updateButtonVisibility. after_cancelled shares the
     * button layout of after_ticket_check but hides the banner.
     */
    private enum class ScreenState {
        none,
        driver_before_ticket_check,
        passenger_before_ticket_check,
        after_ticket_check,
        after_cancelled,
    }

    companion object {
        private const val TAG = "Velmar"
        /**
         * Passed to ErrorDialog.create by showAbortDialog.
         */
        private const val ABORT_COPILOT_CODE = "abort_copilot"

        /**
         * Writes the three argument keys that onViewCreated reads back.
         */
        fun newInstance(matchId: String?, screenState: Int, comeFrom: String?): CopilotFragment {
            val fragment = CopilotFragment()
            val args = Bundle()
            args.putString("extra_match_id", matchId)
            args.putInt("extra_screen_state", screenState)
            args.putString("come_from", comeFrom)
            fragment.arguments = args
            return fragment
        }
    }
}
