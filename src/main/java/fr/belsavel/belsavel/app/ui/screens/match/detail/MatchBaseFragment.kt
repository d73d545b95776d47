/*
 * Drives a match details screen: it builds a MatchViewModel keyed by the "extra_match_id" argument
 * and binds the match, price, seats, addresses, pickup times and a route map from its LiveData.
 * onViewCreated wires the clicks and registers every observer before calling
 * matchViewModel.start(). The binders dereference binding!!, so they may only run while the view
 * exists. The itinerary is drawn by whichever of onMapReady and the match observer comes second.
 * Subclasses supply the icon and title and may override hooks for leaving the screen,
 * phone-settings problems and actions by another user.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.ui.base.AppVisibility
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TransitDetailBinding
import dialogs.InfoDialog
import dialogs.IntroEditDialog
import dialogs.MatchDetailDialog
import dialogs.TimeSlotPickerDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditActivity
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchMapActivity
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryActivity
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import fr.belsavel.belsavel.app.ui.views.TimeTableView
import fr.belsavel.belsavel.app.ui.views.tips.TipsView
import java.util.Date
import javax.inject.Inject
import app.callbacks2.DialogListener
import app.callbacks2.MatchFragmentListener
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.model2.MatchRefreshInfoBean
import app.model2.MatchStepBean
import app.model.FrenchDriverBonus
import app.notification.NotificationFactory
import org.json.JSONObject
import app.model3.PartnerBean
import app.review.WidgetUtils
import app.model.ride.RideBean
import app.analytics2.ImageManager
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import norralin.NorraLin.NorraLinState
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.data.models.TransactionBean
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.DialogStyler
import app.util.ExternalAppLauncher
import app.util.Logger
import app.util.MapOverlays
import app.util.PaymentDialogs
import app.util.PaymentValidator
import app.util.PhoneSettingsChecker
import app.util.createShadowedBackground
import app.util.StringUtils
import app.util.ToastStyler
import app.model4.MatchTextFormatter

/**
 * Base fragment for the match details screens: match summary, map, user card and match actions.
 */
@AndroidEntryPoint
abstract class MatchBaseFragment : Hilt_MatchBaseFragment(), MatchFragmentListener, View.OnClickListener, OnMapReadyCallback,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, TimeTableView.EditTimeListener, MenuProvider {

    /**
     * One-shot flags read and cleared here: which follow-up dialog to show after a payment flow,
     * whether the discuss dialog was seen, and the last match clicked in the hub.
     */
    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Holds whether first_match_details_seen was already sent; both observers that send that event
     * check it first and set it right after, so the event goes out at most once while the flag
     * stays set.
     */
    @Inject
    lateinit var postOnboardingEventStore: PostOnboardingPreferences

    /**
     * Assisted factory passed to MatchViewModel.provideFactory together with the match id argument
     * in onViewCreated.
     */
    @Inject
    lateinit var matchViewModelFactory: MatchViewModel.MatchViewModelAssistedFactory

    /**
     * Supplies the signed-in user's id, which shouldShowSessionNotice compares with the match's
     * lastActionAuthorId.
     */
    @Inject
    lateinit var sessionStore: SessionPrefs

    /**
     * Loads the territory partner logo, user avatars and partner badges, and is also handed to the
     * three tip views.
     */
    @Inject
    lateinit var imageManager: ImageManager
    /**
     * Set by onMapReady and null until that callback arrives; drawItinerary and onLocationReceived
     * do nothing while it is null.
     */
    protected var googleMap: GoogleMap? = null
    /**
     * True once initGoogleMap has configured the map for the current view; onDestroyView resets it
     * so a new view sets the map up again. The match observer draws the itinerary only while it is
     * true.
     */
    private var mapReady = false

    /**
     * Non-null from onCreateView until onDestroyView; every binder dereferences it with !!, so
     * calling one outside that window throws NullPointerException.
     */
    private var binding: TransitDetailBinding? = null

    /**
     * ViewModel that exposes the match details and user data.
     */
    protected lateinit var matchViewModel: MatchViewModel

    /**
     * Drawable resource for the top icon, chosen by the subclass from the match and read on every
     * bindMatchDetails call.
     */
    abstract fun getMatchIconRes(matchBean: MatchBean): Int
    /**
     * Text for titleView, chosen by the subclass and read on every bindMatchDetails call.
     */
    abstract fun getMatchTitle(matchBean: MatchBean): String
    /**
     * Runs with the signed-in user on each userMeLiveData emission, before the territory logo and
     * driver-bonus banner are bound.
     */
    open fun onUserBeanLoaded(userBean: UserMeBean) {}

    /**
     * Read from the "come_from" argument; openChat finishes the activity instead of starting a
     * chat when it equals "chat_service_message" or "chat_rides_list".
     */
    private var comeFrom: String? = null

    /**
     * Inflated from the view stub on the first showResultFeedback and reused afterwards; cleared
     * in onDestroyView because it belongs to the destroyed view.
     */
    private var resultFeedbackView: View? = null

    /**
     * Runs the delayed feedback prompt on the main thread; scheduleAutoHide keeps at most one
     * pending runnable queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Called when a dialog asks to leave the screen; does nothing by default.
     */
    open fun onFinishRequested() {}

    /**
     * Gives subclasses the binding; throws NullPointerException before onCreateView or after
     * onDestroyView.
     */
    protected fun requireBinding(): TransitDetailBinding {
        return binding!!
    }

    /**
     * Dispatches on the clicked view's id. Binding views are matched through their ids, while the
     * three feedback buttons live in the stub layout inflated later and are matched by R.id. Views
     * with no matching branch do nothing in this method.
     */
    override fun onClick(view: View) {
        if (view.id == binding!!.profileLayout.id) {
            // Logs the click with the match event JSON before opening the other participant's
            // public profile.
            analyticsManager.trackActionEvent(
                "click_match_profile", PaymentDialogs.buildMatchEventJson(matchViewModel.matchLiveData.value)
            )
            val intent = Intent(activity, PublicProfileActivity::class.java)
            // If the match has not loaded yet, the user id extra is put as null.
            intent.putExtra("extra_user_id", matchViewModel.matchLiveData.value?.matchWithUserBean?.id)
            startActivity(intent)
        } else if (view.id == binding!!.infoButton.id) {
            // The info button refreshes only the live match info; observeMatchRefresh then rebinds
            // the price, seats and pickup decision.
            refreshMatch()
        } else if (view.id == binding!!.bottomButton.id) {
            openChat()
        } else if (view.id == binding!!.firstItemLayout.id) {
            openItinerary()
        } else if (view.id == binding!!.secondItemLayout.id) {
            openReceipt()
        } else if (view.id == binding!!.firstCardLayout.id) {
            // Both address cards open the same map screen; the extra_zoom_on value tells it which
            // end of the trip to focus.
            openMatchMap("zoom_pickup")
        } else if (view.id == binding!!.secondCardLayout.id) {
            openMatchMap("zoom_dropoff")
        } else if (view.id == binding!!.rowLayout.id) {
            showSwitchRolesDialog()
        } else if (view.id == binding!!.optionLayout.id) {
            showVehicleDialog()
        } else if (view.id == R.id.positive_match_result_button) {
            submitMatchFeedback(true)
        } else if (view.id == R.id.negative_match_result_button) {
            submitMatchFeedback(false)
        } else if (view.id == R.id.cancel_match_result_button) {
            // Detaches the three button listeners first so no further tap acts during the hide
            // animation, then slides the panel out without sending any feedback.
            clearFeedbackListeners()
            hideMatchResultFeedback()
        }
    }

    /**
     * Called by the time table's edit control; the listener is only set when the match is not in
     * the not_available state.
     */
    override fun onEditTime() {
        showEditPickupTimeDialog()
    }

    /**
     * Any tap on the embedded map opens the full map screen with no zoom target.
     */
    override fun onMapClick(point: LatLng) {
        openMatchMap()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Consume the event to avoid the default behavior of showing the info window.
        return true
    }

    /**
     * Stores the map, configures it if that has not happened for this view, and binds and draws
     * the current match if one already loaded, covering a match that arrived before the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // mapReady is set only inside initGoogleMap, and only when the fragment is added. A
        // callback that arrives while detached therefore skips setup, and a later onMapReady
        // retries it. Setup runs at most once per view.
        if (!mapReady) {
            initGoogleMap(googleMap)
        }
        val match = matchViewModel.matchLiveData.value
        if (match != null) {
            bindMatchDetails(match)
            drawItinerary(match)
        }
    }

   /**
    * Restarts loading in the ViewModel; the observers stay registered, so the new values rebind
    * the screen.
    */
   fun onRetry() {
        matchViewModel.start()
    }

    /**
     * Builds the pickup window sent with an ask action: one hour wide, centred on the match's
     * expected pickup time, e.g. 08:00 gives a min of 07:30 and a max of 08:30, both as ISO
     * strings. With no match or no expected time the bundle stays empty.
     */
    fun getPickupRequestBundle(): Bundle {
        val bundle = Bundle()

        val match = matchViewModel.matchLiveData.value

        if (match != null) {
            val expectedPickupTime = match.expectedPickupTime

            if (expectedPickupTime != null) {
                // 60 * 30 * 1000 = 1,800,000 ms, which fits in an Int before the conversion to
                // Long.
                val halfHourInMillis = (60 * 30 * 1000).toLong()
                val minPickupTime = Date(expectedPickupTime.time - halfHourInMillis)
                val maxPickupTime = Date(expectedPickupTime.time + halfHourInMillis)

                // The key prefix depends on matchWith: driver selects the passenger_ keys, and any
                // other value, including null, selects the driver_ keys.
                val userParticipant: MatchParticipant? = matchViewModel.matchLiveData.value?.matchWith

                if (userParticipant == MatchParticipant.driver) {
                    bundle.putString(
                        "passenger_pickup_request_time_min",
                        DateUtils.formatIsoDateTime(minPickupTime)
                    )
                    bundle.putString(
                        "passenger_pickup_request_time_max",
                        DateUtils.formatIsoDateTime(maxPickupTime)
                    )
                } else {
                    bundle.putString("driver_pickup_request_time_min", DateUtils.formatIsoDateTime(minPickupTime))
                    bundle.putString("driver_pickup_request_time_max", DateUtils.formatIsoDateTime(maxPickupTime))
                }
            }
        }

        return bundle
    }

    /**
     * This screen requests no location permission of its own.
     */
    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.None
    }

    /**
     * Centres the map on the received position at zoom 11; does nothing until the map is ready.
     */
    override fun onLocationReceived(location: Location) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude), 11.0f
            )
        )
    }

    /**
     * Each non-null action name from the ViewModel is logged as a match start event together with
     * the current match.
     */
    private fun observeActionName() {
        matchViewModel.actionNameEvent.observe(viewLifecycleOwner) { message ->
            if (message != null) {
               PaymentDialogs.trackMatchStart(
                    analyticsManager, matchViewModel.matchLiveData.value, message
                )
            }
        }
    }

    /**
     * When the ViewModel reports a missing chat room, shows the intro editor; confirming it sends
     * an ask action with the typed intro and the pickup window.
     */
    private fun observeMissingChatRoom() {
        matchViewModel.missingRoomEvent.observe(viewLifecycleOwner) {
            val dialog = IntroEditDialog.newInstance(matchViewModel.matchLiveData.value)

            // The listener keeps the dialog so that on confirm it can read the entered text, the
            // edited flag and the cursor position.
            dialog.setListener(MissingChatRoomListener(this, dialog))
            Logger.logVerbose(
                "Lumen",
                "MatchDetailFragment.suscribeMissingChatRoom fragment isAdded = $isAdded"
            )
            // Shown through childFragmentManager, so the dialog is tied to this fragment.
            dialog.show(childFragmentManager, "dialog")
        }
    }

    /**
     * badRequestEvent shows an alert that names the other participant; the accept button only
     * dismisses it and the screen stays open.
     */
    private fun observeCancelRequest() {
        matchViewModel.badRequestEvent.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(
                String.format(
                    getString(R.string.dialog_cancel_match_info),
                    matchViewModel.matchLiveData.value?.matchWithUserBean?.title
                )
            )
                .setPositiveButton(R.string.accept) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    /**
     * notFoundEvent shows a generic error alert; the screen stays open after it is dismissed.
     */
    private fun observeErrorDialog() {
        matchViewModel.notFoundEvent.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.dialog_error_text)
                .setPositiveButton(R.string.accept) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    /**
     * unavailableEvent closes the host activity; when the fragment is detached, activity is null
     * and nothing happens.
     */
    private fun observeExitSignal() {
        matchViewModel.unavailableEvent.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    private fun observeFinish() {
        // finishRequested closes the host activity in the same way.
        matchViewModel.finishRequested.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    private fun observeDismissAction() {
        // successEvent goes to the onFinishRequested hook, which does nothing unless a subclass
        // overrides it.
        matchViewModel.successEvent.observe(viewLifecycleOwner) { onFinishRequested() }
    }

    private fun observeErrorEvents() {
        // Each error event handles itself, given this fragment and the analytics manager.
        matchViewModel.errorEvents.observe(viewLifecycleOwner) { error ->
           error.handle(
                this, analyticsManager
            )
        }
    }

    /**
     * After each completed match action, logs it and then either reloads or closes the screen.
     * ignore_definitively also shows a toast, and start refreshes the widgets and opens a fresh
     * MatchDetailsActivity for the same match before this one finishes.
     */
    private fun observeMatchActions() {
        matchViewModel.actionEvent.observe(viewLifecycleOwner) { action: MatchAction ->
           PaymentDialogs.trackMatchClick(
                analyticsManager, matchViewModel.matchLiveData.value, action.name
            )

            if (action == MatchAction.ignore_definitively) {
                val toast = Toast.makeText(
                    activity, getString(R.string.suggested_match_removed), Toast.LENGTH_LONG
                )
                ToastStyler.styleToast(toast).show()
            } else if (action == MatchAction.start) {
                WidgetUtils.updateWidgets(requireContext())
                val intent = Intent(activity, MatchDetailsActivity::class.java)
                intent.putExtra("extra_match_id", matchViewModel.matchUuid)
                // The reopened screen gets "auto_refresh" as its origin, which is not one of the
                // chat origins openChat checks.
                intent.putExtra("come_from", "auto_refresh")
                startActivity(intent)
            }

            // Only a pickup-time edit keeps the screen open; start() reloads the match so the new
            // time appears.
            if (action != MatchAction.edit_pickup_time) {
                activity?.finish()
            } else {
                matchViewModel.start()
            }
        }
    }

    private fun observeMatch() {
        // Main binder, run on every match emission: it sends the one-time first-details event,
        // clears this match's notifications, fills the header, route, price, role, user card,
        // addresses and time table, draws the itinerary when the map is ready, and then shows at
        // most one pending follow-up dialog.
        matchViewModel.matchLiveData.observe(viewLifecycleOwner) { match ->
            if (match == null) {
                return@observe
            }

            // Track first match details seen (post-onboarding KPI)
            if (!postOnboardingEventStore.isFirstMatchDetailsSeenSent) {
                val eventData = JSONObject()
                eventData.put("match_with", match.matchWith)
                analyticsManager.trackActionEvent(
                    "first_match_details_seen", eventData
                )
                // Set right after tracking, so neither a later emission nor
                // observeMatchDetailsSeen sends this event again.
                postOnboardingEventStore.setFirstMatchDetailsSeenSent(true)
            }

            // Opening the details screen removes this match's pending notifications, plus the
            // opportunity notification, which is cancelled without a match id.
            clearMatchNotifications(match)
            val ride = match.ride
            if (ride != null) {
                bindRouteTitle(ride)
            }
            // The price is rebound even when the match has no ride; later refreshes from
            // observeMatchRefresh overwrite it.
            bindRouteDistance(match.matchWith, match.driverBenefit, match.passengerPrice, match.currency)
            setRoleLabel(match.matchWith)
            val rideUser = match.matchWithUserBean
            if (rideUser != null) {
                val matchWith = match.matchWith
                if (matchWith != null) {
                    bindUserCard(matchWith, rideUser)
                }
            }
            bindPickupAddress(match)
            bindDropoffAddress(match)

            // Precondition: the match must carry an expectedPickupTime, or this line throws
            // NullPointerException.
            binding!!.timeTable.showTimes(match, match.expectedPickupTime!!)
            // Matches in the not_available state get no edit listener, so their time cannot be
            // edited from here.
            if (match.matchState != MatchState.not_available) {
                binding!!.timeTable.setOnClickEditTimeListener(this@MatchBaseFragment)
            } else {
                // remove shadow :(
                binding!!.timeTable.background = null
            }

            // When the map is not ready yet, onMapReady draws the itinerary once it is.
            if (mapReady) {
                drawItinerary(match)
            }
            bindMatchDetails(match)
            // Flags set by payment flows choose one follow-up dialog per emission, and earlier
            // checks win. Each of the first three branches clears its own flag after showing, e.g.
            // with both the credit-card and wallet flags set, the cancel dialog shows now and the
            // wallet dialog on the next emission.
            if (settingsStore.getShouldAskContinuePostAddCreditCard()) {
                showCancelDialog()
                settingsStore.setShouldAskContinuePostAddCreditCard(false)
            } else if (settingsStore.getShouldAskContinuePostRefillWallet()) {
                showRequestDialog()
                settingsStore.setShouldAskContinuePostRefillWallet(false)
            } else if (settingsStore.getShouldAskContinuePostSecureMode()) {
                showSubmitDialog()
                settingsStore.setShouldAskContinuePostSecureMode(false)
            } else if (settingsStore.getShouldShowBankingSecureModeFailed()) {
                // This branch passes settingsStore along and clears no flag in this method.
                PaymentDialogs.showDialogAndRevealViews(requireActivity(), settingsStore)
            }
        }
    }

    /**
     * Every cancel call except the first takes settingsStore and the match id.
     */
    private fun clearMatchNotifications(match: MatchBean) {
        NotificationFactory.cancelOpportunityNotification(activity)
        NotificationFactory.cancelPrimaryNotification(activity, settingsStore, match.id)
        NotificationFactory.cancelMatchNotification(activity, settingsStore, match.id)
        NotificationFactory.cancelMatchStartNotification(activity, settingsStore, match.id)
        NotificationFactory.cancelSupportNotification(activity, settingsStore, match.id)
        NotificationFactory.cancelMatchReminder48971269Notification(activity, settingsStore, match.id)
        NotificationFactory.cancelHelpNotification(activity, settingsStore, match.id)
        NotificationFactory.cancelMatchReminderNotification(activity, settingsStore, match.id)
    }

    private fun observeUser() {
        // Each emission of the signed-in user, asserted non-null, runs the subclass hook, then the
        // territory logo and the driver-bonus banner.
        matchViewModel.userMeLiveData.observe(viewLifecycleOwner) { userMe ->
            onUserBeanLoaded(userMe!!)

            // With no territory contact or no partner, the footer is left as it was.
            val partner = userMe.findTerritoryContact()?.partner
            if (partner != null) {
                bindTerritoryInfo(partner)
            }

            bindFrenchDriverBonus(userMe.insurance)
        }
    }

    private fun observeMatchDetailsSeen() {
        // On each matchEvent, logs match_details_seen with role, state and, only if the last hub
        // click was this match, its rank. The stored click is cleared either way, e.g. a click on
        // match A with rank 3 followed by an event for match B logs no rank and drops the A click.
        matchViewModel.matchEvent.observe(viewLifecycleOwner) { matchBean ->
            val lastMatchClicked = settingsStore.getLastMatchClicked()
            val rankInHub = if (lastMatchClicked.matchId == matchBean.id) lastMatchClicked.rankInHub else null
            val eventData = JSONObject()
            eventData.put("match_with", matchBean.matchWith)
            eventData.put("match_state", matchBean.matchState)
            if (rankInHub != null) {
                eventData.put("match_rank_in_hub", rankInHub)
            }

            // Track first match details seen (post-onboarding KPI)
            if (!postOnboardingEventStore.isFirstMatchDetailsSeenSent) {
                analyticsManager.trackActionEvent(
                    "first_match_details_seen", eventData
                )
                postOnboardingEventStore.setFirstMatchDetailsSeenSent(true)
            }

            analyticsManager.trackActionEvent("match_details_seen", eventData)
            settingsStore.clearLastMatchClicked()
        }
    }


    // internals
    protected open fun bindMatchDetails(matchBean: MatchBean) {
        // Shared header binding, called from onMapReady and the match observer; subclasses may
        // extend it. It returns early while detached because requireContext would throw. The role
        // row is shown only when an alternative match id exists; otherwise its label is greyed.
        if (!isAdded) return

        binding!!.topIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), getMatchIconRes(matchBean)
            )
        )

        binding!!.titleView.text = getMatchTitle(matchBean)

        // no reverse match: gray out the role label
        if (matchBean.alternativeMatchId == null || matchBean.alternativeMatchId.isNullOrEmpty()) {
            binding!!.rowLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_text_color))
        } else {
            // a reverse match exists: offer to switch roles
            binding!!.rowLayout.visibility = View.VISIBLE
        }

        bindMatchHeader()
    }

    /**
     * Shows the option row, the seat count and a label from profile.avatar, where profile is the
     * match user when matchWith is driver and the signed-in user otherwise.
     */
    private fun bindMatchHeader() {
        binding!!.optionLayout.visibility = View.VISIBLE

        val match = matchViewModel.matchLiveData.value
        if (match != null) {
            // Shown as "seatCount/seatReservedCount", e.g. 2 and 3 give "2/3".
            bindPassengerCount(match.seatCount, match.seatReservedCount)

            val profile = if (match.matchWith == MatchParticipant.driver) {
                match.matchWithUserBean
            } else {
                matchViewModel.userMeLiveData.value
            }

            profile?.avatar?.let { vehicle ->
                val label = MatchTextFormatter.format(vehicle)
                // The label is made visible only for non-empty text and is never hidden here, so
                // an empty label keeps its current visibility.
                if (label.isNotEmpty()) {
                    binding!!.detailLabel.visibility = View.VISIBLE
                }
                binding!!.detailLabel.text = label
            }
        }
    }

    /**
     * A null or blank logo URL leaves the footer untouched; otherwise the footer is shown and the
     * logo is loaded into titleIcon.
     */
    private fun bindTerritoryInfo(partner: PartnerBean) {
        val logoUrl = partner.logoUrl
        if (logoUrl.isNullOrBlank()) return

        binding!!.footerLayout.visibility = View.VISIBLE
        imageManager.loadImage(logoUrl, binding!!.titleIcon)
    }

    /**
     * Redraws the whole route: origin and destination markers, one polyline per step, and
     * departure and arrival markers for non-transit steps, all feeding one bounds builder. Nothing
     * happens while detached or before the map exists.
     */
    private fun drawItinerary(matchBean: MatchBean) {
        if (!isAdded) {
            return
        }

        val map = googleMap
        if (map != null) {
            // clear() removes the earlier markers and lines, so repeated calls from the observers
            // do not stack overlays.
            map.clear()

            // Every createMarker and createPolylineOptions call adds its points to this builder,
            // and animateMapBounds later builds the camera bounds from it.
            val boundsBuilder = LatLngBounds.Builder()

            val ride = matchBean.ride
            if (ride != null) {
                val originPoi = ride.originPoi
                if (originPoi != null) {
                    val originMarker = MapOverlays.createMarker(
                        activity, boundsBuilder, originPoi.position, 0, true,
                        matchBean.matchWith, null, null
                    )
                    map.addMarker(originMarker)
                }

                val destinationPoi = ride.destinationPoi
                if (destinationPoi != null) {
                    val destinationMarker = MapOverlays.createMarker(
                        activity,
                        boundsBuilder,
                        destinationPoi.position,
                        3,
                        true,
                        matchBean.matchWith,
                        null,
                        null
                    )
                    map.addMarker(destinationMarker)
                }
            }

            for (step in matchBean.stepsList) {
                val polylineOptions = MapOverlays.createPolylineOptions(
                    activity,
                    boundsBuilder,
                    step.matchId,
                    step.track,
                    step.travelMode,
                    matchBean.matchWith
                )
                map.addPolyline(polylineOptions)

                // avoid to draw markers on embedded transit steps
                if (MatchStepBean.TravelMode.transit != step.travelMode) {
                    val departureAddress = step.departureAddress
                    if (departureAddress != null) {
                        val departureMarker = MapOverlays.createMarker(
                            activity,
                            boundsBuilder,
                            departureAddress.position,
                            1,
                            true,
                            matchBean.matchWith,
                            null,
                            null
                        )
                        map.addMarker(departureMarker)
                    }

                    val arrivalAddress = step.arrivalAddress
                    if (arrivalAddress != null) {
                        val arrivalMarker = MapOverlays.createMarker(
                            activity, boundsBuilder, arrivalAddress.position, 2, true,
                            matchBean.matchWith, null, null
                        )
                        map.addMarker(arrivalMarker)
                    }
                }
            }

            // The camera fit is posted to detailsLayout so it runs after the pending layout pass,
            // when that view's width is measured.
            binding!!.detailsLayout.post {
                animateMapBounds(boundsBuilder, map)
            }
        }
    }

    /**
     * Sets the host activity title from the origin name, passed through StringUtils.truncate with
     * 10, and the destination name, then sets the toolbar to the departure day label when a
     * departure time exists.
     */
    private fun bindRouteTitle(ride: RideBean) {
        // Set the route as the activity title
        activity?.run {
            title = String.format(
                getString(R.string.activity_trips_list_title_rendered),
                StringUtils.truncate(ride.originPoi?.name, 10), ride.destinationPoi?.name
            )
        }

        // Set the departure day on the toolbar
        val expectedDepartureTime = ride.expectedDepartureTime
        // This cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        if (expectedDepartureTime != null) {
            (activity as BaseActivity).setToolbarTitle(
                DateUtils.getDayLabel(
                    requireContext(), expectedDepartureTime
                )
            )
        }
    }

    /**
     * Binds the other participant's card: name, rank badge, avatar and partner badge. The rank
     * badge is shown only when matchParticipant is passenger or driver; for null or any other
     * value both badge views stay gone.
     */
    private fun bindUserCard(matchParticipant: MatchParticipant?, otherUser: TransactionBean) {
        // bind user data
        binding!!.profileLayout.setOnClickListener(this)

        // Bind user's displayable name
        recordSessionUtils.occludeView(binding!!.nameLabel)
        binding!!.nameLabel.text = otherUser.title

        if (MatchParticipant.passenger != matchParticipant && MatchParticipant.driver != matchParticipant) {
            binding!!.iconImage.visibility = View.GONE
            binding!!.profileLabel.visibility = View.GONE
        } else {
            binding!!.iconImage.visibility = View.GONE
            binding!!.profileLabel.visibility = View.GONE

            val context = requireContext()

            // getRankBadge returns a pair: the label first and the drawable second.
            val rankData = otherUser.getRankBadge(context)
            val rankLabel = rankData.first
            val rankDrawable = rankData.second

            binding!!.profileLabel.text = rankLabel
            binding!!.iconImage.setImageDrawable(rankDrawable)

            binding!!.iconImage.visibility = View.VISIBLE
            binding!!.profileLabel.visibility = View.VISIBLE
        }

        // Bind user's avatar
        imageManager.loadUserAvatar(otherUser.description, binding!!.avatarImage, otherUser.gender)

        // Bind partner avatar
        val partnerLogo = otherUser.reference
        // A blank reference hides the badge with INVISIBLE, which keeps its space in the layout.
        if (partnerLogo.isNullOrBlank()) {
            binding!!.avatarBadge.visibility = View.INVISIBLE
        } else {
            binding!!.avatarBadge.visibility = View.VISIBLE
            imageManager.loadImage(partnerLogo, binding!!.avatarBadge)
        }
    }

    private fun bindDropoffAddress(matchBean: MatchBean) {
        // The view is passed to occludeView, like the name, before the arrival address name is
        // set; a missing address sets null text.
        recordSessionUtils.occludeView(binding!!.secondCardBody)
        binding!!.secondCardBody.text = matchBean.getArrivalAddress()?.name
    }

    private fun bindPickupAddress(matchBean: MatchBean) {
        // Same as the drop-off card, using the departure address.
        recordSessionUtils.occludeView(binding!!.firstCardBody)
        binding!!.firstCardBody.text = matchBean.getDepartureAddress()?.name
    }

    /**
     * distanceDriver and distanceP are formatted as money in the given currency: passenger shows
     * distanceP, and every other value, including null, shows distanceDriver.
     */
    private fun bindRouteDistance(
        matchParticipant: MatchParticipant?,
        distanceDriver: Double,
        distanceP: Double,
        currency: String?
    ) {
        if (matchParticipant == MatchParticipant.passenger) {
            binding!!.infoLabel.text = getString(R.string.estimated_passenger_contribution)
            binding!!.largeLabel.text = CurrencyFormatter.formatCurrency(currency, distanceP)
        } else {
            binding!!.infoLabel.text = getString(R.string.estimated_driver_contribution)
            binding!!.largeLabel.text = CurrencyFormatter.formatCurrency(currency, distanceDriver)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPassengerCount(passengerCount: Int, passengersCountMax: Int) {
        binding!!.smallLabel.text = "$passengerCount/$passengersCountMax"
    }

    private fun observeMatchRefresh() {
        // Each live refresh updates the price and seat count without rebinding the whole match,
        // then runs the pickup decision chain if a match is loaded. Role and currency come from
        // the last loaded match, so before it loads the role is null and the driver amount is
        // shown.
        matchViewModel.matchRefreshLiveData.observe(viewLifecycleOwner) { locationInfo ->
            val user: MatchParticipant? = matchViewModel.matchLiveData.value?.matchWith
            bindRouteDistance(
                user, locationInfo.driverBenefit, locationInfo.passengerPrice, matchViewModel.matchLiveData.value?.currency
            )

            // Here the pair is reserved over maximum, e.g. 1 reserved of 3 gives "1/3".
            bindPassengerCount(
                locationInfo.seatReservedCount, locationInfo.seatReservedCountMax
            )

            matchViewModel.matchLiveData.value?.let { match ->
                handleMatchPickupDecision(match, locationInfo!!)
            }
        }
    }

    /**
     * Runs at most one prompt per refresh, in this order: the phone-settings hook, the
     * other-author notice hook, the one-time discuss dialog, then scheduling the feedback panel. A
     * step that returns true stops the chain, so feedback is scheduled only when none of the
     * others acted.
     */
    private fun handleMatchPickupDecision(
        match: MatchBean, locationInfo: MatchRefreshInfoBean
    ) {
        if (checkLocationPermission(match)) {
            return
        }

        if (shouldShowSessionNotice(match)) {
            return
        }

        if (showPendingDialog(match)) {
            return
        }

        scheduleAutoHide(locationInfo)
    }

    private fun showPendingDialog(match: MatchBean): Boolean {
        // Shows the discuss dialog once: only while the seen flag is false and the match waits for
        // this user's approval. The flag is set right after, so later refreshes skip the dialog
        // and move on to feedback.
        if (!settingsStore.getMatchesDiscussDialogSeen() && match.isWaitingForMyApproval()) {
            InfoDialog.create(
                R.string.dialog_match_discuss_title,
                R.string.dialog_match_discuss_message,
                imageRes = R.raw.anim_my_drivy
            )
                .show(childFragmentManager, "dialog")

            settingsStore.setMatchesDiscussDialogSeen(true)
            return true
        }
        return false
    }

    private fun checkLocationPermission(match: MatchBean): Boolean {
        val context = requireContext()

        // Calls handleLocationMissing only when PhoneSettingsChecker reports bad settings;
        // otherwise returns false and the chain continues.
        if (!PhoneSettingsChecker.isPhoneSettingsGood(context)) {
            return handleLocationMissing(match)
        }
        return false
    }

    /**
     * Called when the match was initiated by another user; subclasses may show a notice.
     */
    protected open fun handleSessionNoticeOverride(match: MatchBean): Boolean {
        // The default does nothing and lets the chain continue; an override returning true stops
        // it.
        return false
    }

    private fun shouldShowSessionNotice(match: MatchBean): Boolean {
        val initiatorId = match.lastActionAuthorId
        // Calls the notice hook only when the last action has a non-empty author id that differs
        // from the session user id, e.g. author "u2" with session "u1" calls it, while author
        // "u1", null or empty does not.
        if (initiatorId != null && initiatorId.isNotEmpty() && sessionStore.userId != match.lastActionAuthorId) {
            return handleSessionNoticeOverride(match)
        }
        return false
    }

    /**
     * Called when the phone settings are not suitable; subclasses may react to it.
     */
    protected open fun handleLocationMissing(match: MatchBean): Boolean {
        // The default returns false, so the chain continues.
        return false
    }

    /**
     * Pending runnable that shows the feedback panel; scheduleAutoHide replaces it on each
     * feedback-requested refresh so only the newest one stays queued.
     */
    private var hideRunnable: Runnable? = null

    /**
     * Slides the feedback panel up over 500 ms; does nothing while detached or when the panel is
     * already visible. The first call inflates the stub and gives its group a shadowed white
     * background, and later calls only make it visible. Button listeners are attached when the
     * animation ends, so taps during the slide-in do nothing.
     */
    private fun showResultFeedback() {
        if (isAdded) {
            if (resultFeedbackView == null || resultFeedbackView!!.visibility != View.VISIBLE) {
                if (resultFeedbackView == null) {
                    // A ViewStub can be inflated only once, which is why the inflated view is kept
                    // in resultFeedbackView and reused.
                    resultFeedbackView = binding!!.viewStub.inflate()
                    val resultGroup = resultFeedbackView!!.findViewById<View>(R.id.match_result_group)!!
                    resultGroup.background = createShadowedBackground(
                        resultGroup,
                        R.color.white,
                        R.dimen.result_feedback_dialog_elevation,
                        R.color.white_05,
                        R.dimen.result_feedback_dialog_down_shadow
                    )
                } else {
                    resultFeedbackView!!.visibility = View.VISIBLE
                }

                // The separator is shown together with the panel and hidden again when the panel
                // slides out.
                binding!!.separatorView.visibility = View.VISIBLE

                val bottomUpAnimation = AnimationUtils.loadAnimation(
                    requireActivity(), R.anim.dialog_bottom_to_top_pop_in
                )
                bottomUpAnimation.duration = 500
                bottomUpAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        if (resultFeedbackView != null) {
                            resultFeedbackView!!.findViewById<View>(R.id.cancel_match_result_button)
                                ?.setOnClickListener(this@MatchBaseFragment)
                            resultFeedbackView!!.findViewById<View>(R.id.negative_match_result_button)
                                ?.setOnClickListener(this@MatchBaseFragment)
                            resultFeedbackView!!.findViewById<View>(R.id.positive_match_result_button)
                                ?.setOnClickListener(this@MatchBaseFragment)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                resultFeedbackView!!.startAnimation(bottomUpAnimation)
            }
        }
    }

    /**
     * Slides the panel out over 500 ms, then hides it and the separator and runs onHidden. If the
     * panel was never inflated, no animation starts and onHidden never runs.
     */
    private fun hideMatchResultFeedback(onHidden: (() -> Unit)? = null) {
        val topDownAnimation = AnimationUtils.loadAnimation(
            requireActivity(), R.anim.dialog_bottom_to_top_pop_out
        )
        topDownAnimation.duration = 500
        topDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // If the visible bottom passes detailsLayout minus the separator, scrolls back to
                // that edge; e.g. detailsLayout 2000, separator 200, scroll height 1000 and
                // scrollY 900 give 1900 > 1800, so it scrolls to y 800.
                if (binding!!.scrollView.scrollY + binding!!.scrollView.height > binding!!.detailsLayout.height - binding!!.separatorView.height) {
                    binding!!.scrollView.smoothScrollTo(
                        binding!!.scrollView.scrollX,
                        (binding!!.detailsLayout.height - binding!!.separatorView.height - binding!!.scrollView.height)
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                resultFeedbackView?.visibility = View.GONE
                binding!!.separatorView.visibility = View.GONE

                onHidden?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        resultFeedbackView?.startAnimation(topDownAnimation)
    }

    /**
     * Detaches the buttons so a second tap cannot send twice, sends the answer through the
     * ViewModel, logs the decision with isFavorite() as has_carpooled_together, and shows the
     * thanks toast only after the panel has slid out.
     */
    private fun submitMatchFeedback(matchResult: Boolean) {
        clearFeedbackListeners()
        matchViewModel.sendMatchFeedback(matchResult)

        val eventData = JSONObject()
        eventData.put("decision", if (matchResult) "positive" else "negative")
        eventData.put("has_carpooled_together", matchViewModel.isFavorite())
        analyticsManager.trackActionEvent("match_result_feedback_sent", eventData)

        hideMatchResultFeedback {
            val toast = Toast.makeText(requireActivity(), getString(R.string.feedback_thanks_message), Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
        }
    }

    /**
     * Removes the three feedback button listeners; does nothing if the panel was never inflated.
     */
    private fun clearFeedbackListeners() {
        if (resultFeedbackView != null) {
            resultFeedbackView!!.findViewById<View>(R.id.negative_match_result_button)
                ?.setOnClickListener(null)
            resultFeedbackView!!.findViewById<View>(R.id.cancel_match_result_button)
                ?.setOnClickListener(null)
            resultFeedbackView!!.findViewById<View>(R.id.positive_match_result_button)
                ?.setOnClickListener(null)
        }
    }

    /**
     * When the refresh asks for feedback, cancels any pending prompt and posts a new one that
     * shows the panel after 3000 ms, returning whether it scheduled one. For example, two such
     * refreshes 1 s apart leave only the second runnable, so the panel appears 3 s after the
     * second; showResultFeedback itself does nothing if the fragment is no longer added by then.
     */
    private fun scheduleAutoHide(locationInfo: MatchRefreshInfoBean): Boolean {
        if (locationInfo.isFeedbackRequested) {
            if (hideRunnable != null) {
                mainHandler.removeCallbacks(hideRunnable!!)
            }
            hideRunnable = Runnable {
                showResultFeedback()
            }
            mainHandler.postDelayed(hideRunnable!!, (3 * 1000).toLong())
            return true
        }
        return false
    }

    private fun observePhoneCall() {
        // Logs the call click with the match event JSON, then passes the number to
        // ExternalAppLauncher.dial; nothing is launched while detached.
        matchViewModel.phoneCall.observe(viewLifecycleOwner) { userPhone ->
            analyticsManager.trackActionEvent(
                "click_match_phone_call", PaymentDialogs.buildMatchEventJson(
                    matchViewModel.matchLiveData.value
                )
            )

            val activity = activity
            if (activity != null) {
                ExternalAppLauncher.dial(activity, userPhone)
            }
        }
    }

    /**
     * The JVM name keeps this function apart from the getter generated for the googleMap property,
     * whose JVM signature would otherwise clash with it.
     */
    @JvmName("currentGoogleMap")
    protected fun getGoogleMap(): GoogleMap? {
        return googleMap
    }

    /**
     * Fits the camera to every point drawItinerary collected, using the detailsLayout width, a
     * height of 200 dp and 24 dp of padding, converted to pixels. LatLngBounds.Builder.build
     * throws IllegalStateException when no point was included, e.g. a match with no ride and no
     * steps; that exception is logged and the camera stays where it was.
     */
    private fun animateMapBounds(boundsBuilder: LatLngBounds.Builder, googleMap: GoogleMap) {
        try {
            if (isAdded) {
                val bounds = boundsBuilder.build()
                val width = binding!!.detailsLayout.width
                val height = PaymentValidator.dpToPx(requireContext(), 200)
                val padding = PaymentValidator.dpToPx(requireContext(), 24)
                val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
                googleMap.animateCamera(update)
            }
        } catch (e: IllegalStateException) {
            Logger.logError("Lumen", "drawItinerary", e)
        }
    }

    /**
     * Registers this fragment for map and marker clicks through MapOverlays.setupGoogleMap and
     * only then marks the map ready.
     */
    private fun initGoogleMap(googleMap: GoogleMap) {
        if (!isAdded) return
        MapOverlays.setupGoogleMap(
            requireContext(), googleMap, mapClickListener = this, markerClickListener = this
        )
        mapReady = true
    }

    private fun observeUnreadCount() {
        // Shows the unread count on the footer when it is above zero, e.g. 3 shows "3", hides it
        // at zero, and leaves it unchanged on null.
        matchViewModel.countLiveData.observe(
            viewLifecycleOwner
        ) { unreadCount ->
            if (unreadCount != null) {
                if (unreadCount > 0) {
                    binding!!.footerValue.text = "$unreadCount"
                    binding!!.footerValue.visibility = View.VISIBLE
                } else {
                    binding!!.footerValue.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens the detail dialog with the current match and user; its confirm opens the vehicle
     * editing screen.
     */
    private fun showVehicleDialog() {
        val tripDetailDialog = MatchDetailDialog.newInstance(
            matchViewModel.matchLiveData.value, matchViewModel.userMeLiveData.value
        )
        tripDetailDialog.show(childFragmentManager, "javaClass")
        tripDetailDialog.setListener(object : DialogListener {
            override fun onConfirm() {
                startActivity(Intent(activity, VehicleEditActivity::class.java))
            }
        })
    }

    /**
     * Gives the three tip views this screen's managers, then shows at most one new tip per
     * emission of a resource and an optional pass. No pass shows the empty tip, a refused pass the
     * refused tip, and an expired pass the expired tip unless hasFreePricingOffer is true; a tip
     * that is already visible is not rebound, and each tip fades in from alpha 0.
     */
    private fun observeNorraLinTips() {
        // The tips log and load their pictures through the screen's own managers.
        for (tip in listOf(binding!!.emptyTipsView, binding!!.expiredTipsView, binding!!.refusedTipsView)) {
            tip.analyticsManager = analyticsManager
            tip.imageManager = imageManager
        }
        matchViewModel.suggestedPairLiveData.observe(
            viewLifecycleOwner
        ) { resourceAndPass ->
            val resource = resourceAndPass.first
            val currentPass = resourceAndPass.second
            // For example, an expired pass whose resource has hasFreePricingOffer true shows
            // nothing, and so does a pass in any other state.
            if (currentPass == null && binding!!.emptyTipsView.visibility == View.GONE) {
                val view = binding!!.emptyTipsView
                view.bindMessageAndImage(
                    resource.hasFreePricingOffer, resource.name, resource.pictureLargeUrl
                )
                view.setOnDialogActionListener(createTipDialogListener(view))
                view.visibility = View.VISIBLE
                view.alpha = 0f
                view.animateIn()
            } else if (currentPass != null) {
                if (currentPass.state == NorraLinState.refused && binding!!.refusedTipsView.visibility == View.GONE) {
                    val view = binding!!.refusedTipsView
                    view.bind(resource, currentPass)
                    view.setOnDialogActionListener(createTipDialogListener(view))
                    view.visibility = View.VISIBLE
                    view.alpha = 0f
                    view.animateIn()
                } else if (currentPass.state == NorraLinState.expired && !resource.hasFreePricingOffer && binding!!.expiredTipsView.visibility == View.GONE) {
                    val view = binding!!.expiredTipsView
                    view.bind(resource, currentPass)
                    view.setOnDialogActionListener(createTipDialogListener(view))
                    view.visibility = View.VISIBLE
                    view.alpha = 0f
                    view.animateIn()
                }
            }
        }
    }

    /**
     * Both answers sync the auto-accept status and hide the tip, and accept also opens the
     * NorraLin landing screen. A hidden tip is GONE again, so a later emission can show it once
     * more.
     */
    private fun createTipDialogListener(tipView: TipsView): DialogListener {
        return object : DialogListener {
            override fun onAccept() {
                matchViewModel.syncAutoAcceptStatus()
                tipView.visibility = View.GONE
                startActivity(Intent(context, NorraLinLandingActivity::class.java))
            }

            override fun onClose() {
                matchViewModel.syncAutoAcceptStatus()
                tipView.visibility = View.GONE
            }
        }
    }

    /**
     * On confirm, starts an ask action with the pickup window from getPickupRequestBundle, the
     * dialog's cursor position as defaultMessageId, its edited flag and its entered text.
     */
    private class MissingChatRoomListener(private val targetFragment: MatchBaseFragment, private val dialog: IntroEditDialog) :
        DialogListener {
        override fun onConfirm() {
            targetFragment.matchViewModel.startAction(
                MatchAction.ask, targetFragment.getPickupRequestBundle(), defaultMessageId = dialog.getCursorPosition(),
                edited = dialog.isIntroEdited(), message = dialog.getEnteredText()
            )
        }
    }

    /**
     * Adds no items; onMenuItemSelected still answers its two ids if they appear in the host menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Handle item selection
        when (menuItem.itemId) {
            // Opens the feedback panel at once, without the 3 s delay used after refreshes.
            R.id.result_feedback -> {
                showResultFeedback()
                return true
            }

            R.id.menu_item_refresh_match -> {
                // The refresh item calls checkAndNotify rather than the refreshMatchInfo used by
                // the info button and onResume.
                matchViewModel.checkAndNotify()
                return true
            }
        }
        // Ids not listed above are left to other handlers.
        return false
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is kept until onDestroyView, which sets it back to null.
        binding = TransitDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    /**
     * Order matters: the menu provider follows the view lifecycle and is active only while
     * RESUMED, the map view is set up with this fragment as its ready callback, the clicks are
     * wired, and the ViewModel is built from the match id argument. Every observer is registered
     * before start(), so they are all in place when loading begins.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost = requireActivity() as MenuHost
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // map init
        MapOverlays.setupMapView(
            this, savedInstanceState, binding!!.mapView, this
        )

        // user click on buttons

        binding!!.firstItemLayout.setOnClickListener(this)
        binding!!.rowLayout.setOnClickListener(this)
        binding!!.bottomButton.setOnClickListener(this)
        binding!!.infoButton.setOnClickListener(this)
        binding!!.firstCardLayout.setOnClickListener(this)
        binding!!.secondCardLayout.setOnClickListener(this)
        binding!!.secondItemLayout.setOnClickListener(this)
        binding!!.optionLayout.setOnClickListener(this)
        binding!!.infoLayout.setOnClickListener(this)
        // Each state's fragment answers its two buttons in its own onClick.
        binding!!.primaryButton.setOnClickListener(this)
        binding!!.secondaryButton.setOnClickListener(this)

        binding!!.mapContainer.setOnClickListener(this)

        // A missing argument gives a null id, which is passed to the factory as is.
        val matchId = arguments?.getString("extra_match_id")
        comeFrom = arguments?.getString("come_from")

        val factory = MatchViewModel.provideFactory(matchViewModelFactory, matchId)

        // The ViewModel is scoped to this fragment and stored both in the inherited baseViewModel
        // and, cast, in matchViewModel.
        baseViewModel =
            ViewModelProvider(this, factory)[MatchViewModel::class.java]

        matchViewModel = baseViewModel as MatchViewModel
        observeViewModel()
        observeMatch()
        observeMatchRefresh()
        observeNorraLinTips()
        observeUnreadCount()
        observeMatchActions()
        observeFinish()
        observeExitSignal()
        observeActionName()
        observePhoneCall()
        observeCancelRequest()
        observeErrorDialog()
        observeErrorEvents()
        observeDismissAction()
        observeMissingChatRoom()
        observeUser()
        observeMatchDetailsSeen()
        matchViewModel.start()
    }

    /**
     * Offers a switch to the other role: a passenger match names the driver role, and any other
     * value, including null, names passenger. Confirming logs the current role, then switches
     * roles through the ViewModel when the match is waiting for approval or validated, or opens
     * the reverse match in any other state.
     */
    private fun showSwitchRolesDialog() {
        val match = matchViewModel.matchLiveData.value
        val roleText = if (match?.matchWith == MatchParticipant.passenger) getString(R.string.role_driver) else getString(
            R.string.role_passenger
        )

        val dialog: InfoDialog = InfoDialog.create(
            R.string.dialog_switch_roles_title, cancelOnTouchOutside = true, confirmButtonRes = R.string.yes,
           hasCloseButton = true, closeButtonRes = R.string.cancel,
           descString = getString(R.string.dialog_switch_roles_message, roleText)
        )
        dialog.setListener(object : DialogListener {
           // The dialog's "yes" (its confirm button), which InfoDialog reports as onAlternateAction.
           override fun onAlternateAction() {
                val eventData = JSONObject()
                eventData.put("new_role_on_match", matchViewModel.matchLiveData.value?.matchWith)
                analyticsManager.trackActionEvent(
                    "switch_roles_dialog_confirmed", eventData
                )

                val matchState = matchViewModel.matchLiveData.value?.matchState
                if (matchState == MatchState.waiting_driver_approval || matchState == MatchState.waiting_passenger_approval || matchState == MatchState.validated) {
                    matchViewModel.startAction(MatchAction.switch_roles)
                } else {
                    openReverseMatch()
                }
            }
        })
        // The seen event is logged before showing, once per opening of the dialog.
        analyticsManager.trackActionEvent("switch_roles_dialog_seen")
        dialog.show(childFragmentManager, "dialog")
    }

    private fun openReverseMatch() {
        // Requires a MatchDetailsActivity host; with no alternative match id nothing happens.
        val reverseMatchId = matchViewModel.matchLiveData.value?.alternativeMatchId
        if (reverseMatchId != null) {
            (activity as MatchDetailsActivity).showAlternativeMatch(reverseMatchId)
        }
    }

    private fun setRoleLabel(matchParticipant: MatchParticipant?) {
        // A driver match shows the driver label; passenger, null or any other value shows the
        // passenger label.
        if (matchParticipant == MatchParticipant.driver) {
            binding!!.rowLabel.text = getString(R.string.role_driver)
        } else {
            binding!!.rowLabel.text = getString(R.string.role_passenger)
        }
    }

    override fun trackScreenView() {
        // Every subclass reports the same screen name.
        analyticsManager.trackScreenView("MatchDetails")
    }


    override fun onResume() {
        // Each resume refreshes the live match info, e.g. after coming back from the chat or map
        // screen.
        super.onResume()
        Logger.logVerbose("Lumen", "MatchDetailFragment.onResume()")
        matchViewModel.refreshMatchInfo()
    }


    override fun onLowMemory() {
        // Forwards the low-memory call to the MapView, which expects its host to pass lifecycle
        // calls on.
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    /**
     * Destroys the MapView and drops every piece of view-bound state (binding, map-ready flag and
     * the inflated feedback panel), so the next view starts fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.mapView.onDestroy()
        binding = null
        mapReady = false
        resultFeedbackView = null
    }

    private fun refreshMatch() {
        matchViewModel.refreshMatchInfo()
    }

    /**
     * Outside refresh requests use the same live info refresh as the info button.
     */
    override fun refresh() = refreshMatch()

    /**
     * When the screen was opened from a chat origin, finishing the activity returns to it instead
     * of opening another chat; otherwise opens ChatActivity with the other user's id and the match
     * uuid.
     */
    protected fun openChat() {
        val eventData = PaymentDialogs.buildMatchEventJson(matchViewModel.matchLiveData.value)

        analyticsManager.trackActionEvent("click_match_chat", eventData)

        if ("chat_service_message" == comeFrom || "chat_rides_list" == comeFrom) {
            activity?.finish()
        } else {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("extra_user_id", matchViewModel.matchLiveData.value?.matchWithUserBean?.id)
            intent.putExtra("extra_match_id", matchViewModel.matchUuid)
            startActivity(intent)
        }
    }

    /**
     * Logs the role, then opens the itinerary with the match id rather than the uuid used for
     * chat.
     */
    private fun openItinerary() {
        val eventData = JSONObject()
        eventData.put("match_with", matchViewModel.matchLiveData.value?.matchWith)
        analyticsManager.trackActionEvent("match_itinerary_seen", eventData)

        val intent = Intent(activity, ItineraryActivity::class.java)
        intent.putExtra("extra_match_id", matchViewModel.matchLiveData.value?.id)
        startActivity(intent)
    }

    /**
     * With zoomOn null, the extra is put as null and the map screen gets no focus target.
     */
    private fun openMatchMap(zoomOn: String? = null) {
        val intent = Intent(activity, MatchMapActivity::class.java)
        intent.putExtra("extra_match_id", matchViewModel.matchLiveData.value?.id)
        intent.putExtra("extra_zoom_on", zoomOn)
        startActivity(intent)
    }

    private fun openReceipt() {
        val intent = Intent(activity, ReceiptActivity::class.java)
        intent.putExtra("extra_match_id", matchViewModel.matchLiveData.value?.id)
        startActivity(intent)
    }

    /**
     * Requires a loaded match, asserted with !!. On confirm, sends the new pickup time as an ISO
     * string under "expected_pickup_time". The action is ask when a reminder was sent or the match
     * waits for this user's approval, otherwise edit_pickup_time, and only the latter keeps the
     * screen open in observeMatchActions.
     */
    private fun showEditPickupTimeDialog() {
        val dialog = TimeSlotPickerDialog.newInstance(matchViewModel.matchLiveData.value!!)

        dialog.setListener(object : DialogListener {
            override fun onConfirm() {
                val bundle: Bundle = Bundle()
                val match = matchViewModel.matchLiveData.value
                val action =
                    if (match?.isReminderSent == true) MatchAction.ask else if (match?.isWaitingForMyApproval() == true) MatchAction.ask else MatchAction.edit_pickup_time

                val newBean = dialog.updatedTimeMatchBean
                bundle.putString(
                    "expected_pickup_time", DateUtils.formatIsoDateTime(newBean.expectedPickupTime)
                )
                matchViewModel.startAction(action, bundle)
            }
        })
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Shown once after the credit-card flag was set; OK runs onFinishRequested.
     */
    private fun showCancelDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.dialog_match_or_trip_cancel_message)
            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onFinishRequested() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Shown once after the secure-mode flag was set; OK runs onFinishRequested.
     */
    private fun showSubmitDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.match_finish_confirmation)
            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onFinishRequested() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Shown once after the wallet-refill flag was set; the message is formatted with a fixed name
     * argument, and OK runs onFinishRequested.
     */
    private fun showRequestDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.match_details_ask_pickup, "Lu\u2019Men"))
            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onFinishRequested() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * The banner shows only when bonus data exists, the remote flag
     * has_french_driver_bonus_feature is on, the user is eligible and matchWith is passenger;
     * otherwise it is hidden. Zero rides gives the plain eligibility text; any other count gives
     * the text with ridesCountDeadline as a numeric date.
     */
    private fun bindFrenchDriverBonus(frenchDriverBonus: FrenchDriverBonus?) {
        if (frenchDriverBonus != null && RemoteConfigStore.getInstance(requireContext())
                .getBoolean("has_french_driver_bonus_feature") && frenchDriverBonus.isEligible
        ) {
            if (matchViewModel.matchLiveData.value?.matchWith == MatchParticipant.passenger) {
                binding!!.includedLayout.root.visibility = View.VISIBLE
                if (frenchDriverBonus.ridesCount == 0) {
                    binding!!.footerLabel.text = getString(R.string.eligible_french_driver_bonus_message)
                } else {
                    binding!!.footerLabel.text = getString(
                        R.string.im_already_eligible_french_driver_bonus_message, DateUtils.formatNumericDate(
                            requireContext(), frenchDriverBonus.ridesCountDeadline
                        )
                    )
                }
                binding!!.includedLayout.root.setOnClickListener { view: View -> this.openFrenchDriverBonus(view) }
            } else {
                binding!!.includedLayout.root.visibility = View.GONE
            }
        } else {
            binding!!.includedLayout.root.visibility = View.GONE
        }
    }

    /**
     * Opens the bonus screen with "match" as its come_from origin.
     */
    private fun openFrenchDriverBonus(view: View?) {
        val intent = Intent(context, FrenchDriverBonusActivity::class.java)
        intent.putExtra("come_from", "match")
        startActivity(intent)
    }
}
