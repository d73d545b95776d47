/*
 * Shows a match opportunity with two buttons. The primary button, onFinishRequested and the
 * action_ask menu item all start the ask action on matchViewModel with the pickup request bundle;
 * only the menu path adds a secure_mode of FORCE. The secondary button opens the blacklist
 * confirmation screen and then finishes the current activity.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmActivity
import app.model2.MatchBean

class MatchOpportunityFragment : MatchBaseFragment() {

    override fun getMatchIconRes(matchBean: MatchBean): Int = R.drawable.ic_car_line_active

    override fun getMatchTitle(matchBean: MatchBean): String = getString(R.string.match_opportunity_title)

    override fun bindMatchDetails(matchBean: MatchBean) {
        super.bindMatchDetails(matchBean)

        // The labels are set only while the fragment is attached, since getString needs an
        // attached fragment; the base binding has already run by this point.
        if (!isAdded) return

        requireBinding().primaryButton.text = getString(R.string.match_ask_button)
        requireBinding().secondaryButton.text = getString(R.string.match_blacklist_button)
    }

    override fun onFinishRequested() {
        sendAskRequest()
    }

    override fun onClick(v: View) {
        // The base handler runs first for every click; only the two action buttons are handled
        // here.
        super.onClick(v)

        when (v.id) {
            requireBinding().primaryButton.id -> sendAskRequest()

            requireBinding().secondaryButton.id -> openBlacklist()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_ask -> {
                val bundle = getPickupRequestBundle()
                // Only this path adds secure_mode FORCE to the bundle, and the result of super is
                // returned even when the item was handled here.
                bundle.putString("secure_mode", "FORCE")
                matchViewModel.startAction(MatchBean.MatchAction.ask, bundle)
            }
        }
        return super.onMenuItemSelected(menuItem)
    }

    private fun sendAskRequest() {
        matchViewModel.startAction(MatchBean.MatchAction.ask, getPickupRequestBundle())
    }

    private fun openBlacklist() {
        analyticsManager.trackActionEvent("match_blacklist_start")
        startActivity(Intent(activity, BlacklistConfirmActivity::class.java).apply {
            // The id comes from matchViewModel.matchUuid, not from this fragment's arguments.
            putExtra("extra_match_id", matchViewModel.matchUuid)
        })
        // Finishing right after startActivity removes this screen, so going back from the
        // blacklist screen does not return here.
        activity?.finish()
    }

    companion object Factory {

        /**
         * Uses the same argument keys as the other match detail fragments, and null ids are stored
         * as they are.
         */
        fun newInstance(matchId: String?, comeFrom: String?): MatchOpportunityFragment {
            val args = Bundle().apply {
                putString("extra_match_id", matchId)
                putString("come_from", comeFrom)
            }

            return MatchOpportunityFragment().apply {
                this.arguments = args
            }
        }
    }
}
