/*
 * Shows the detail screen for a validated match and decides when the trip may start: starting is
 * allowed once the match's reminder has been sent or when DateUtils.isWithinFifteenMinutesBefore
 * accepts the pickup start time. The same rule picks the icon and title, gates the start button
 * and decides whether a missing location is handled here. Clicks are routed by view id: the
 * primary button starts the trip or shows a too-early alert, the secondary button opens a cancel
 * dialog that takes a comment, and the footer opens a QR code dialog. All of these read the
 * current match and user from the shared matchViewModel. The injected ApiClient is used only by
 * the debug menu entry that asks the server for a reminder notification.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import dagger.hilt.android.AndroidEntryPoint
import dialogs.QrCodeDialog
import dialogs.RecordSessionDialog
import fr.belsavel.belsavel.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.notification.NotificationFactory
import app.util.DateUtils
import app.util.DialogStyler
import app.util.Logger
import app.util.PaymentDialogs
import app.util.ToastStyler

@AndroidEntryPoint
class MatchValidatedFragment : Hilt_MatchValidatedFragment() {
    @Inject
    lateinit var apiManager: ApiClient

    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        if (id == requireBinding().primaryButton.id) {
            // Assumes the match has already loaded, because !! throws on an empty LiveData.
            val match = matchViewModel.matchLiveData.value!!
            // The time check runs only when no reminder has been sent, and in that case a null
            // pickupStartTime throws.
            val allowToStartTrip = match.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(
                matchViewModel.matchLiveData.value?.pickupStartTime!!)
            if (!allowToStartTrip) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.referral_screen_start_too_early)
                // The OK handler does nothing on purpose, since AlertDialog buttons already
                // dismiss the dialog.
                builder.setPositiveButton(R.string.ok) { dialog, which -> ignoreDialogClick(dialog, which) }
                val dialog = builder.create()
                dialog.show()
                DialogStyler.styleDialog(context, dialog)
            } else {
                matchViewModel.startAction(MatchBean.MatchAction.start)
            }
        } else if (id == requireBinding().secondaryButton.id) {
            showCancelWithCommentDialog()
        } else if (id == requireBinding().footerLabel.id) {
            showReportDialog()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        if (id == R.id.mmi3) {
            showReportDialog()
        } else if (id == R.id.debug_force_match_with_exp_imminent) {
            showDebugReminderDialog()
        }
        // The result always comes from super, whichever item was handled above.
        return super.onMenuItemSelected(menuItem)
    }

    override fun getMatchIconRes(matchBean: MatchBean): Int {
        val allowEarlyStart = matchBean.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(matchBean.pickupStartTime)
        return if (allowEarlyStart) {
            R.drawable.match_validated
        } else {
            R.drawable.match_validated_locked
        }
    }

    override fun getMatchTitle(matchBean: MatchBean): String {
        val allowEarlyStart = matchBean.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(matchBean.pickupStartTime)
        return if (allowEarlyStart) {
            getString(R.string.match_status_expired)
        } else {
            getString(R.string.match_status_validated)
        }
    }

    override fun bindMatchDetails(matchBean: MatchBean) {
        super.bindMatchDetails(matchBean)
        if (!isAdded) {
            return
        }
        // A null expectedPickupTime throws here.
        requireBinding().timeTable.showTimes(matchBean, matchBean.expectedPickupTime!!)
        // The barcode area and the footer click listener are enabled only for driver-side matches
        // that should display a barcode. Otherwise the footer gets no listener here, so onClick
        // never sees its id.
        if (matchBean.matchWith == MatchBean.MatchParticipant.driver && matchBean.shouldDisplayBarcode) {
            requireBinding().constraintContainer.visibility = View.VISIBLE
            requireBinding().footerLabel.setOnClickListener(this)
        }
        requireBinding().primaryButton.text = getString(R.string.match_button_start)
        requireBinding().secondaryButton.text = getString(R.string.referral_cancel_button)
    }

    private fun showDebugReminderDialog() {
        // The coroutine is bound to the fragment lifecycle. The request runs on the IO dispatcher,
        // and the toasts run back on the main thread where lifecycleScope launched.
        lifecycleScope.launch {
            val bundle = Bundle()
            bundle.putString("name", "match_reminder")
            bundle.putString("match_uuid", matchViewModel.matchUuid)
            val result = withContext(Dispatchers.IO) {
                apiManager.sendCustomNotification(bundle)
            }
            // A success only means the server accepted the request; the reminder itself arrives
            // later as a push notification.
            result.onSuccess {
                var toast = Toast.makeText(requireContext(), "WAIT TO RECEIVE REMINDER NOTIFICATION", Toast.LENGTH_LONG)
                ToastStyler.styleToast(toast).show()
            }
            result.onFailure { e ->
                Logger.logError("Tamed", "DebugModeForceMatchImminent " + e.javaClass.name, e)
                var toast = Toast.makeText(requireContext(), "SERVER ISSUE, NOTIFICATION NEVER COME", Toast.LENGTH_LONG)
                ToastStyler.styleToast(toast).show()
            }
        }
    }

    private fun showReportDialog() {
        val match = matchViewModel.matchLiveData.value
        val userMe = matchViewModel.userMeLiveData.value
        var logoUrl : String? = null
        // Only the first territory contact's logo is used. A missing user, an empty list or a
        // missing partner leaves the logo null.
        val partnerBean = userMe?.contacts?.firstOrNull()
        if (partnerBean != null) {
            logoUrl = partnerBean.partner?.logoUrl
        }

        // If there is no match, a null id and a null time are passed straight to the dialog.
        QrCodeDialog.newInstance(match?.id, match?.pickupStartTime?.time, logoUrl).show(childFragmentManager, "dialog")
    }

    private fun showCancelWithCommentDialog() {
        val recordSessionDialog = RecordSessionDialog.newInstance(matchViewModel.matchLiveData.value)
        // The listener is set before show so that a confirm tap is always received.
        recordSessionDialog.setListener(object: DialogListener {
           override fun onConfirm() {
                // The cancel action carries the comment typed in the dialog. The help notification
                // for the same match id is then cleared, and settingsStore must be non-null or !!
                // throws.
                matchViewModel.startAction(
                    MatchBean.MatchAction.cancel, message = recordSessionDialog.getEnteredText())
                NotificationFactory.cancelHelpNotification(
                    activity,
                    settingsStore!!,
                    matchViewModel.matchLiveData.value?.id
                )
            }
        })
        recordSessionDialog.show(childFragmentManager, "dialog")
    }

    /**
     * This is the same start rule that onClick, getMatchIconRes and getMatchTitle evaluate inline.
     */
    private fun isStartAllowed(match : MatchBean) : Boolean {
        return match.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(match.pickupStartTime)
    }

    private fun ignoreDialogClick(
        dialog: DialogInterface,
        which: Int
    ) {
    }

    /**
     * Returns true when handled. If starting is allowed, it shows the wrong phone settings dialog;
     * otherwise it returns false so the caller handles the missing location.
     */
    override fun handleLocationMissing(matchBean : MatchBean) : Boolean {
        if (isStartAllowed(matchBean)) {
            PaymentDialogs.showWrongPhoneSettingsDialog(this, analyticsManager, "match")
            return true
        }
        return false
    }

    companion object {
        /**
         * These argument keys are the same ones MatchWaitingFragment.newInstance writes.
         */
        fun newInstance(matchId: String?, comeFrom: String?): MatchValidatedFragment {
            val fragment = MatchValidatedFragment()
            fragment.arguments = Bundle().apply {
                putString("extra_match_id", matchId)
                putString("come_from", comeFrom)
            }
            return fragment
        }
    }
}
