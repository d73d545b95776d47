/*
 * Offers invite channels in an app-picker dialog: WhatsApp and Messenger by package name, plus an
 * SMS entry handled inside the app. It also logs which of these channels are shown. The invite
 * message arrives in the arguments bundle built by newInstance and is read back in onCreate before
 * any share can run. A tap goes through onAppSelected. That method logs an event, then either
 * opens InviteActivity for SMS or sends the message as plain text to the chosen package, and then
 * dismisses the dialog. The package strings act as keys in several methods and must match across
 * them.
 */
package app.directions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.BundleCompat
import app.analytics2.AnalyticsManager
import app.model.InstalledApp
import app.model.InviteMessageBean as InviteMessage
import app.util.styleToast
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class ExternalAppInviteDialog : AppPickerDialog(), View.OnClickListener {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private var inviteMessage: InviteMessage? = null

    /**
     * These package names are also the keys matched in trackAvailableApps and onAppSelected, so a
     * package added here with no matching branch gets no analytics label and does nothing on tap.
     */
    override fun getAppPackages(): List<String> =
        listOf(
            "com.facebook.orca",
            "com.whatsapp"
        )

    // SMS is offered as a pseudo package handled inside the app
    override val featuredApp: InstalledApp?
        get() = InstalledApp("SMS_PKG", "SMS", AppCompatResources.getDrawable(requireContext(), R.drawable.ic_invite_sms))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one newInstance writes. Without arguments the message stays
            // null, so WhatsApp and Messenger taps only log and dismiss.
            inviteMessage = BundleCompat.getParcelable(it, "extra_invite_message", InviteMessage::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.picker2Title.text = getString(R.string.invite_dialog_title)
        trackAvailableApps()
    }

    private fun trackAvailableApps() {
        val payload = JSONObject()
        val array = JSONArray()
        // Each selected package is mapped to an analytics label. A package with no branch adds
        // nothing, so the array can be shorter than the list.
        for (pkg in getSelectedApps()) {
            when (pkg) {
                "SMS_PKG" -> array.put("sms")
                "com.whatsapp" -> array.put("whatsapp")
                "com.facebook.orca" -> array.put("fb_messenger")
            }
        }
        payload.put("apps_available", array)
        analyticsManager.trackActionEvent("click_go_to_invite", payload)
    }

    override fun onAppSelected(externalAppInfo: InstalledApp) {
        when (externalAppInfo.packageName) {
            "SMS_PKG" -> {
                analyticsManager.trackActionEvent("click_go_to_invite_sms")
                startActivity(
                    Intent(activity, InviteActivity::class.java).apply {
                        putExtra("invite_type", InviteViewModel.InviteSender.sponsorship as Parcelable)
                    }
                )
            }

            "com.whatsapp" -> {
                analyticsManager.trackActionEvent("click_go_to_invite_whatsapp")
                shareViaWhatsapp()
            }

            "com.facebook.orca" -> {
                analyticsManager.trackActionEvent("click_go_to_invite_fb_messenger")
                shareViaMessenger()
            }
        }
        // Runs after every branch, including an unknown package, so the dialog closes even when
        // nothing was launched.
        dismiss()
    }

    private fun shareViaMessenger() {
        // Returns with no feedback when no message was passed. An ActivityNotFoundException,
        // raised when nothing handles the send for this package, ends in a toast rather than a
        // crash.
        val inviteMessage = inviteMessage ?: return
        try {
            startActivity(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        buildInviteUrl(inviteMessage, "fm")
                    )
                    type = "text/plain"
                    setPackage("com.facebook.orca")
                }
            )
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                activity?.getString(R.string.invite_no_app_found),
                Toast.LENGTH_SHORT
            ).styleToast().show()
        }
    }

    private fun shareViaWhatsapp() {
        // Same flow as the Messenger share, with the WhatsApp package and the "wa" tracking value.
        val inviteMessage = inviteMessage ?: return
        try {
            startActivity(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        buildInviteUrl(inviteMessage, "wa")
                    )
                    type = "text/plain"
                    setPackage("com.whatsapp")
                }
            )
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                activity?.getString(R.string.invite_no_app_found),
                Toast.LENGTH_SHORT
            ).styleToast().show()
        }
    }

    /**
     * The placeholder is replaced by the link, and the tracking suffix is added to the end of the
     * whole text. For example, message "Join {invite_url}" with link "L" and "wa" gives "Join
     * L?ks=wa". The suffix follows the link only when the placeholder ends the message.
     */
    private fun buildInviteUrl(inviteMessage: InviteMessage, ksParam: String): String {
        return inviteMessage.message.replace(
            "{invite_url}",
            inviteMessage.inviteUrl
        ) + "?ks=" + ksParam
    }

    companion object {
        /**
         * The message travels in the arguments bundle rather than a field, so the fragment
         * framework keeps it when it recreates the dialog.
         */
        fun newInstance(inviteMessage: InviteMessage): ExternalAppInviteDialog {
            return ExternalAppInviteDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_invite_message", inviteMessage)
                }
            }
        }
    }
}
