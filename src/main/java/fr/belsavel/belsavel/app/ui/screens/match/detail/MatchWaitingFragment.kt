/*
 * Shows the detail screen for a match that is still waiting. The primary button opens the chat,
 * and the secondary button asks for confirmation before sending a cancel_proposal action through
 * matchViewModel. The icon and title are fixed and do not depend on the match.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import fr.belsavel.belsavel.R
import app.model2.MatchBean
import app.util.DialogStyler

class MatchWaitingFragment : MatchBaseFragment() {
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        if (id == requireBinding().primaryButton.id) {
            openChat()
        } else if (id == requireBinding().secondaryButton.id) {
            showCancelProposalDialog()
        }
    }

    private fun showCancelProposalDialog() {
        // Builds the dialog with the host activity as its context.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.match_cancel_proposal_content))
            .setPositiveButton(
                R.string.dialog_yes1
            ) { _: DialogInterface?, _: Int -> onCancelProposalConfirmed() }
            .setNegativeButton(
                R.string.no
            ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun onCancelProposalConfirmed() {
        matchViewModel.startAction(MatchBean.MatchAction.cancel_proposal)
    }

    override fun getMatchIconRes(matchBean: MatchBean): Int {
        return R.drawable.match_waiting
    }

    override fun getMatchTitle(matchBean: MatchBean): String {
        return getString(R.string.match_status_waiting)
    }

    override fun bindMatchDetails(matchBean: MatchBean) {
        super.bindMatchDetails(matchBean)
        if (!isAdded) {
            return
        }
        // Like the validated screen, this requires expectedPickupTime, and !! throws if it is
        // null.
        requireBinding().timeTable.showTimes(matchBean, matchBean.expectedPickupTime!!)
        // Button labels are set on every bind, which overwrites any text from the parent's
        // binding.
        requireBinding().primaryButton.text = getString(R.string.open_chat_label)
        requireBinding().secondaryButton.text = getString(R.string.cancel_proposal_label)
    }

    companion object {
        /**
         * Writes the same "extra_match_id" and "come_from" argument keys as
         * MatchValidatedFragment.newInstance.
         */
        fun newInstance(matchId: String?, comeFrom: String?): MatchWaitingFragment {
            val fragment = MatchWaitingFragment()
            fragment.arguments = Bundle().apply {
                putString("extra_match_id", matchId)
                putString("come_from", comeFrom)
            }
            return fragment
        }
    }
}
