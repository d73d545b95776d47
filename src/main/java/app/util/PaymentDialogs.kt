/*
 * Shared helpers for the match and payment screens: they send analytics events, build the pickup
 * chat message and show error and info dialogs. Each tracking call builds its event JSON through
 * buildMatchEventJson. Dialog methods return at once when the activity is null, then build an
 * AlertDialog or an InfoDialog. AlertDialogs are styled by DialogStyler after show(). InfoDialogs
 * get a DialogListener after they are shown, and that listener holds the follow-up work, such as
 * opening a screen or revealing views.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.AnalyticsManager
import app.config.AppSettings
import app.model2.MatchBean
import payment.match.PreAuthType
import app.callbacks2.DialogListener
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.help.phonesettings.PhoneSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb.PaymentSecurityAuthWebActivity
import org.json.JSONObject
import java.util.Date

object PaymentDialogs {

    // ---- Match Tracking ----

    fun trackMatchClick(analyticsManager: AnalyticsManager, match: MatchBean?, matchAction: String, fromFavoriteUser: Boolean = false) {
        // Every branch produces "click_match_" followed by the action, so "ask" gives
        // "click_match_ask" and "cancel" gives "click_match_cancel".
        val eventName = when (matchAction) {
            "ask" -> "click_match_ask"
            "accept" -> "click_match_accept"
            else -> "click_match_$matchAction"
        }
        analyticsManager.trackActionEvent(eventName, buildMatchEventJson(match, fromFavoriteUser))
    }

    fun trackMatchStart(analyticsManager: AnalyticsManager, match: MatchBean?, matchAction: String, fromFavoriteUser: Boolean = false) {
        // The event name wraps the action in the same way, so "accept" gives
        // "click_match_accept_start".
        analyticsManager.trackActionEvent("click_match_${matchAction}_start", buildMatchEventJson(match, fromFavoriteUser))
    }

    fun buildMatchEventJson(match: MatchBean?, fromFavoriteUser: Boolean = false): JSONObject {
        // With org.json, putting a null value removes the key, so a null match leaves out the id,
        // state and user fields.
        val eventInputs = JSONObject().apply {
            put("match_id", match?.id)
            put("match_state", match?.matchState)
            put("match_with", match?.matchWith?.name)
            put("match_with_user_id", match?.matchWithUserBean?.id)
            put("from_favorite_user", fromFavoriteUser)
            // A non-empty pickupNote marks the match as an invite. For a null match both invite
            // flags are false.
            put("is_match_invite", !match?.pickupNote.isNullOrEmpty())
            // Both parts must hold: there is a pickup note, and dropoffNote differs from
            // matchWithUserId.
            put("is_sender_match_invite", match?.pickupNote.isNullOrEmpty().not() && match?.dropoffNote != match?.matchWithUserId)
        }
        return eventInputs
    }

    // ---- Pickup Messages ----

    fun buildPickupMessage(context: Context, name: String?, pickupTime: Date, index: Int = -1): Pair<Int, String> {
        val messages = arrayOf(
            context.getString(R.string.chat_message_match_request_id_1_message),
            context.getString(R.string.chat_message_match_request_id_2_message),
            context.getString(R.string.chat_message_match_request_id_3_message),
            context.getString(R.string.chat_message_match_invitation_id_1_message),
            context.getString(R.string.chat_message_match_invitation_id_2_message),
            context.getString(R.string.chat_message_match_invitation_id_3_message)
        )
        // An index of -1 picks one of the six templates at random. Any other value is used as is,
        // so a value outside 0..5 throws ArrayIndexOutOfBoundsException.
        val finalMessageIndex = if (index != -1) index else messages.indices.random()
        // Each template is filled with the name first and the lowercase day label second. A null
        // name is formatted as "null".
        val message = String.format(
            messages[finalMessageIndex],
            name,
            DateUtils.getDayLabelLowercase(pickupTime, context)
        )
        // Returning the chosen index lets a caller pass it back as index and get the same template
        // again.
        return Pair(finalMessageIndex, message)
    }

    // ---- Wrong Phone Settings Dialog ----

    fun showWrongPhoneSettingsDialog(fragment: Fragment, analyticsManager: AnalyticsManager, from: String) {
        val eventInputs = JSONObject().apply { put("from", from) }
        // Both analytics calls run before the dialog is created, so the event is tracked even if
        // showing the dialog fails.
        analyticsManager.trackActionEvent("wrong_phone_settings_dialog_seen", eventInputs)
        analyticsManager.trackScreenView("WrongPhoneSettingsDialog")
        val infoDialog = InfoDialog.factory.create(
            R.string.dialog_web_payment_not_authorized_title,
            R.string.dialog_web_payment_not_authorized_message,
            false, -1,
            R.string.dialog_web_payment_not_authorized_positive_button,
            R.drawable.dialog_web_peyment_not_authorized_icon
        )
        infoDialog.show(fragment.childFragmentManager, "wrong_phone_settings_dialog")
        // The listener is attached after show(). The confirm button is the only action that leads
        // anywhere, through PhoneSettingsCallback.
        infoDialog.setListener(PhoneSettingsCallback(fragment))
    }

    /**
     * Keeps the fragment so that confirming the dialog opens the phone settings screen from it.
     */
    private class PhoneSettingsCallback(private val fragment: Fragment) : DialogListener {
        override fun onConfirm() {
            // The dialog can be confirmed after its fragment has detached. These guards skip
            // startActivity when there is no host or context.
            if (!fragment.isAdded) return
            val context = fragment.context ?: return
            val intent = Intent(context, PhoneSettingsActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    // ---- Credit Card Error ----

    fun showCreditCardError(activity: Activity?, analyticsManager: AnalyticsManager, errorCode: String?) {
        // The failure is tracked even when activity is null. The error code is attached only when
        // it is non-empty.
        if (errorCode.isNullOrEmpty()) {
            analyticsManager.trackActionEvent("error_credit_card_pre_auth_failed")
        } else {
            val eventInputs = JSONObject().apply { put("error_code", errorCode) }
            analyticsManager.trackActionEvent("error_credit_card_pre_auth_failed", eventInputs)
        }

        activity ?: return

        var text = activity.getString(R.string.credit_card_error_payment)
        if (!TextUtils.isEmpty(errorCode)) {
            // The text resource is looked up by name, so error code "42" looks for a string named
            // credit_card_error_payment_42.
            val identifier = activity.resources.getIdentifier(
                "credit_card_error_payment_$errorCode",
                "string",
                activity.packageName
            )
            // getIdentifier returns 0 when no such string exists, and the generic payment error
            // text stays in place.
            if (identifier != 0) {
                text = activity.getString(identifier)
            }
        }

        val dialog = AlertDialog.Builder(activity)
            .setMessage(text)
            .setNegativeButton(android.R.string.cancel) { di, _ -> di.dismiss() }
            .setPositiveButton(R.string.your_cards_title) { di, _ ->
                di.dismiss()
                val intent = Intent(activity, CreditCardActivity::class.java)
                activity.startActivity(intent)
            }
            .create()
        dialog.show()
        // Styling runs after show(), because an AlertDialog's buttons exist only once it is shown.
        DialogStyler.instance.styleDialog(activity, dialog)
    }

    // ---- Generic Error Toast ----

    fun showToastMessage(activity: Activity?) {
        activity?.let {
            val toast = Toast.makeText(
                it,
                it.getString(R.string.error_message_toast),
                Toast.LENGTH_SHORT
            )
            // The toast is shown only after ToastStyler has processed it. Nothing happens for a
            // null activity.
            ToastStyler.styleToast(toast).show()
        }
    }

    // ---- Match Error ----

    fun showMatchError(activity: Activity?, participant: MatchBean.MatchParticipant?, errorCode: String?) {
        // Only passenger gets the no-card message. Every other participant, including null, gets
        // the formatted error code.
        if (participant == MatchBean.MatchParticipant.passenger) {
            showNoCardInfoDialog(activity)
        } else {
            showFormattedInfoDialog(activity, errorCode)
        }
    }

    private fun showNoCardInfoDialog(activity: Activity?) {
        activity?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(it.getString(R.string.match_picto_no_card_message))
                .setPositiveButton(R.string.ok_button) { di, _ -> di.dismiss() }
                .create()
            dialog.show()
            DialogStyler.instance.styleDialog(it, dialog)
        }
    }

    private fun showFormattedInfoDialog(activity: Activity?, errorCode: String?) {
        activity?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(String.format(it.getString(R.string.match_picto_error_message), errorCode))
                .setPositiveButton(R.string.ok_button) { di, _ -> di.dismiss() }
                .create()
            dialog.show()
            DialogStyler.instance.styleDialog(it, dialog)
        }
    }

    // ---- Simple Error Dialog ----

    fun showSimpleErrorDialog(activity: Activity?) {
        activity?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(R.string.id_check_error_message)
                .setPositiveButton(R.string.ok_button) { di, _ -> di.dismiss() }
                .create()
            dialog.show()
            DialogStyler.instance.styleDialog(it, dialog)
        }
    }

    // ---- SecureMode Restriction Dialog ----

    fun showSecureModeDialog(activity: FragmentActivity?, analyticsManager: AnalyticsManager, exception: CreditCardSecureModeException) {
        activity ?: return
        // The amount is formatted for every exception type, but only the else branch uses it.
        val amount = CurrencyFormatter.formatCents(exception.currency, exception.amount)
        val message = when (exception.type) {
            // Wallet and ticket check transactions both use the reason_wallet text instead of the
            // amount message.
            PreAuthType.wallet_transaction -> activity.getString(R.string.reason_wallet)
            PreAuthType.ticket_check_transaction -> activity.getString(R.string.reason_wallet)
            else -> String.format(activity.getString(R.string.tpe_redirection_dialog_message), amount)
        }

        val dialog = InfoDialog.factory.create(
            R.string.tpe_redirection_dialog_title, -1, false, -1,
            R.string.continue_button, R.drawable.visa_icon,
            null, message, false
        )
        dialog.show(activity.supportFragmentManager, "dialog")
        // Only onAlternateAction is overridden, so starting the secure-mode web flow depends on
        // InfoDialog reporting that action.
        dialog.setListener(SecureModeCallback(exception, analyticsManager, activity))
    }

    /**
     * Holds the exception so the redirect URL and type reach the web authentication screen.
     */
    private class SecureModeCallback(
        private val exception: CreditCardSecureModeException,
        private val analyticsManager: AnalyticsManager,
        private val activity: FragmentActivity
    ) : DialogListener {
        // InfoDialog reports its confirm button as onAlternateAction.
        override fun onAlternateAction() {
            val eventInputs = JSONObject().apply { put("type", exception.type) }
            analyticsManager.trackActionEvent("payment_secure_mode_flow_start", eventInputs)
            val intent = Intent(activity, PaymentSecurityAuthWebActivity::class.java).apply {
                putExtra("url", exception.secureModeRedirectUrl)
                // The cast needs the PreAuthType value to be Parcelable, otherwise it throws
                // ClassCastException.
                putExtra("extra_secure_mode_redirect_type", exception.type as Parcelable)
            }
            activity.startActivity(intent)
        }
    }

    // ---- Views Reveal Dialog ----

    fun showDialogAndRevealViews(activity: FragmentActivity?, settingsStore: AppSettings, vararg viewsToShow: View) {
        activity ?: return
        // The flag is cleared before the dialog appears, so the state is reset even if the user
        // never confirms.
        settingsStore.setShouldShowBankingSecureModeFailed(false)
        val dialog = InfoDialog.factory.create(
            R.string.tpe_redirection_success_title,
            R.string.tpe_redirection_success_body,
            false, 0, 0,
            R.drawable.good_icon
        )
        dialog.show(activity.supportFragmentManager, "dialog")
        // The views stay as they are until confirm. Dismissing the dialog in any other way leaves
        // them hidden.
        dialog.setListener(ViewsRevealCallback(viewsToShow))
    }

    /**
     * Sets every given view to VISIBLE on confirm. An empty vararg does nothing.
     */
    private class ViewsRevealCallback(private val views: Array<out View>) : DialogListener {
        override fun onConfirm() {
            for (v in views) {
                v.visibility = View.VISIBLE
            }
        }
    }
}
