/*
 * Renders one transit pass resource as a card whose icon, header and description come from the
 * linked pass's state, with an action button, a footer and an overflow menu. bindNorraLin stores
 * the pass, the resource and a listener, then redraws the status. Clicks then route through
 * onClick to the listener, to a popup menu or to alert dialogs. The card never changes pass data
 * itself: each open, retry, remove or confirm action goes to NorraLinActions, and is dropped
 * without notice while the listener is null.
 */
package fr.belsavel.belsavel.app.ui.views

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.ui.binding.ActionCardBinding
import fr.belsavel.belsavel.R
import norralin.NorraLin as TransitPass
import norralin.NorraLinResource as TransitPassResource
import app.util.DialogStyler

/**
 * Card for one transit pass resource. It shows whether the user's pass is linked to this resource
 * and in what state, and reports user actions through NorraLinActions.
 */
class NorraLinView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * The resource this card represents; its id is compared with norraLin's id to decide whether
     * the pass belongs to this card.
     */
    private lateinit var norraLinResourceBean: TransitPassResource
    /**
     * A null pass, or one with a different id, renders the not-linked state.
     */
    private var norraLin: TransitPass? = null
    private val binding = ActionCardBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Null until bound, so every callback goes through a safe call and does nothing before
     * bindNorraLin.
     */
    private var listener: NorraLinActions? = null

    init {
        addView(binding.root)
        binding.footerLayout.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
    }

    /**
     * Callbacks for the hosting screen. onConfirmed fires only from the delete confirmation's
     * positive button and carries no resource, unlike open and remove.
     */
    interface NorraLinActions {
        fun onOpenRequested(norraLinResource: TransitPassResource)
        fun onConfirmed()
        fun onRetryRequested()
        fun onRemoveRequested(norraLinResource: TransitPassResource)
    }

    /**
     * Reached from the dissociate-account menu item. Only the delete button sends onConfirmed;
     * cancel just dismisses the dialog.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(context.getString(R.string.transport_pass_delete_message))
            .setPositiveButton(context.getString(R.string.alert_delete)) { _, _ ->
                listener?.onConfirmed()
            }
            .setNegativeButton(context.getString(R.string.alert_cancel)) { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
        DialogStyler.styleDialog(context, alert)
    }

    /**
     * Shown from the footer when a pass exists but is linked to another resource; it only explains
     * and offers OK.
     */
    private fun showInfoDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.transport_pass_footer)
            .setPositiveButton(context.getString(R.string.alert_okay)) { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
        DialogStyler.styleDialog(context, alert)
    }

    private fun onRetryRequested() {
        listener?.onRetryRequested()
    }

    /**
     * Open and remove both identify the card by its bound resource, not by the pass.
     */
    private fun openNorraLin() {
        listener?.onOpenRequested(norraLinResourceBean)
    }

    private fun removeNorraLin() {
        listener?.onRemoveRequested(norraLinResourceBean)
    }

    /**
     * Status reflects norraLin only when its id matches this resource's id. Otherwise the card
     * reads as not linked and the menu button is hidden.
     */
    private fun updateStatusViews() {
        binding.sectionTitle.text = norraLinResourceBean.title
        if (norraLinResourceBean.id == norraLin?.id) {
            // isActive falls back to false when the pass is null.
            val isActive = norraLin?.isActive ?: false
            val isAuthenticated = norraLinResourceBean.isAuthenticated
            // Each handled state sets the icon, header, description and menu visibility together.
            // States not listed update only the title and leave the other views as an earlier bind
            // left them.
            when (norraLin?.state) {
                TransitPass.NorraLinState.waiting -> {
                    binding.iconImage.setImageResource(R.drawable.ic_warning)
                    binding.label.text = context.getString(R.string.transport_pass_waiting_header)

                    // An active pass gets the edit variant of the waiting text; otherwise the
                    // plain waiting text is used.
                    if (isActive) {
                        binding.descriptionLabel.text =
                            context.getString(R.string.transport_pass_edit_waiting)
                    } else {
                        binding.descriptionLabel.text =
                            context.getString(R.string.transport_pass_waiting)
                    }
                    binding.descriptionLabel.setTextColor(ContextCompat.getColor(context, R.color.warningColor))
                    binding.descriptionLabel.visibility = VISIBLE
                    binding.menuButton.visibility = VISIBLE
                }
                TransitPass.NorraLinState.refused -> {
                    binding.iconImage.setImageResource(R.drawable.ic_alert)
                    binding.label.text = context.getString(R.string.transport_pass_refused_header)
                    val descriptionRes =
                        when (norraLin?.error) {
                            TransitPass.NorraLinError.INVALID_MEMBERSHIP, TransitPass.NorraLinError.ERROR_SERVER, TransitPass.NorraLinError.INVALID_MEMBERSHIP_FREE_PERIOD ->
                                R.string.transport_pass_refused_bis
                            else -> R.string.transport_pass_refused
                        }

                    binding.descriptionLabel.text = context.getString(descriptionRes)
                    binding.descriptionLabel.setTextColor(ContextCompat.getColor(context, R.color.errorColor))
                    binding.descriptionLabel.visibility = VISIBLE
                    binding.menuButton.visibility = VISIBLE
                }
                TransitPass.NorraLinState.validated -> {
                    binding.iconImage.setImageResource(R.drawable.ic_check)
                    binding.label.text = context.getString(R.string.transport_pass_accepted_header)
                    // Validated shows only the check icon and the accepted header, with no
                    // description.
                    binding.descriptionLabel.visibility = GONE
                    binding.menuButton.visibility = VISIBLE
                }
                TransitPass.NorraLinState.expired -> {
                    // Starts from defaults and overrides them by case. Active and authenticated
                    // keeps the warning icon and color with the ok texts. Active but not
                    // authenticated switches to the alert icon, errorColor and the nok texts.
                    // Inactive keeps the expired text and refused header but uses the alert icon
                    // and errorColor.
                    var icon = R.drawable.ic_warning
                    var descriptionRes = R.string.transport_pass_expired
                    var headerRes = R.string.transport_pass_refused_header
                    var colorRes = R.color.warningColor
                    if (isActive) {
                        if (isAuthenticated) {
                            descriptionRes = R.string.transport_pass_edit_expired_ok_signed
                            headerRes = R.string.transport_pass_edit_expired_ok
                        } else {
                            icon = R.drawable.ic_alert
                            descriptionRes = R.string.transport_pass_edit_expired_nok_signed
                            headerRes = R.string.transport_pass_edit_expired_nok
                            colorRes = R.color.errorColor
                        }
                    } else {
                        icon = R.drawable.ic_alert
                        colorRes = R.color.errorColor
                    }
                    binding.iconImage.setImageResource(icon)
                    binding.label.text = context.getString(headerRes)
                    binding.descriptionLabel.text = context.getString(descriptionRes)
                    binding.descriptionLabel.setTextColor(ContextCompat.getColor(context, colorRes))
                    binding.descriptionLabel.visibility = VISIBLE
                    binding.menuButton.visibility = VISIBLE
                }
                else -> {
                }
            }
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_info)
            binding.label.text = context.getString(R.string.transport_pass_notlinked_header)
            binding.descriptionLabel.visibility = GONE
            binding.menuButton.visibility = GONE
        }
    }

    private fun showOverflowMenu(v: View?) {
        val popup = PopupMenu(context!!, v!!)
        val state = norraLin?.state

        // Resources not using webview get a remove item, with the short title when the pass is
        // refused. Webview resources instead get a retry item, only when authenticated and the
        // pass is refused or expired. The dissociate item below is added in every case.
        if (norraLinResourceBean.authMethod != TransitPassResource.AuthMethod.webview) {
            val titleRes = if (state == TransitPass.NorraLinState.refused) R.string.transport_pass_remove_short else R.string.transport_pass_remove
            popup.menu.add(Menu.NONE, R.id.menu_remove_pass, Menu.NONE, context?.getString(titleRes)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        } else if (norraLinResourceBean.isAuthenticated && (state == TransitPass.NorraLinState.refused || state == TransitPass.NorraLinState.expired)) {
            popup.menu.add(Menu.NONE, R.id.menu_retry_transit_pass, Menu.NONE, context?.getString(R.string.transport_pass_retry)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        popup.menu.add(Menu.NONE, R.id.menu_dissociate_account, Menu.NONE, context?.getString(R.string.transport_pass_dissociate_account)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        // Returning true marks every click as handled, including unmatched ids. Dissociate goes
        // through the confirmation dialog rather than straight to the listener.
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_remove_pass -> removeNorraLin()
                R.id.menu_retry_transit_pass -> onRetryRequested()
                R.id.menu_dissociate_account -> showConfirmDialog()
            }
            true
        }
        popup.show()
    }

    /**
     * Call this before any click. onClick and the menu actions read norraLinResourceBean, a
     * lateinit that stays unset until here. Rebinding replaces the listener.
     */
    fun bindNorraLin(norraLin: TransitPass?, currentNorraLinResourceBean: TransitPassResource, listener: NorraLinActions) {
        this.norraLin = norraLin
        this.norraLinResourceBean = currentNorraLinResourceBean
        this.listener = listener
        updateStatusViews()
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view matches no branch.
        when (v?.id) {
            binding.footerLayout.id -> {
                // No pass linked: remove; pass linked to this resource: show its menu; otherwise explain
                if (norraLin?.id.isNullOrEmpty()) {
                    removeNorraLin()
                } else if (norraLinResourceBean.id == norraLin?.id) {
                    // The popup is anchored to menuButton even though the footer was tapped.
                    showOverflowMenu(binding.menuButton)
                } else {
                    showInfoDialog()
                }
            }
            // The action button opens the resource whatever the link state, while the menu button
            // anchors the popup to itself.
            binding.actionButton.id -> openNorraLin()
            binding.menuButton.id -> showOverflowMenu(v)
        }
    }

}
