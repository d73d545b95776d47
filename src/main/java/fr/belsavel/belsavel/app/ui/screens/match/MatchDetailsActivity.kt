/*
 * Shows the detail screen for one match by choosing a fragment from the match state and the other
 * participant's role, then committing it into R.id.content. showMatch takes the match id from
 * saved state or the intent. loadMatch reads the match and its ride from the local database.
 * showMatch then marks the match seen on the server in the background and commits the chosen
 * fragment. Bus events reload and replace the fragment when the shown match is updated, refresh it
 * when a chat message arrives, and close the screen when the match is deleted. currentMatch and
 * currentFragment are shared state that each path overwrites before committing.
 */
package fr.belsavel.belsavel.app.ui.screens.match

import com.squareup.otto.Subscribe
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.sendMatchAction
import app.database.MatchTableDao
import app.database.RideTable
import app.callbacks2.MatchFragmentListener
import app.model2.MatchBean
import app.model4.MatchHolder
import app.model4.MatchId
import app.model4.PayloadHolder
import app.util.InstanceHolder
import app.util.Logger
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchCancelledFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchIgnoredFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNeedReplyFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNotAvailableFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNotFoundFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchOpportunityFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchWaitingFragment
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MatchDetailsActivity : MatchDetailsActivityBase() {
    /**
     * Set only from saved state in onCreate. When non-null it is the id showMatch loads, and it
     * suppresses the rate-screen analytics event.
     */
    private var lastMatchId: String? = null
    private var currentFragment: Fragment? = null
    /**
     * Stays null when no match with a ride was found. loadMatch never clears it, so it can keep an
     * earlier match.
     */
    private var currentMatch: MatchBean? = null

    @Inject
    lateinit var apiManager: ApiClient

    /**
     * Uses only the first matching row and the first ride for its rideId. currentMatch is replaced
     * only when both exist; otherwise it is left unchanged.
     */
    private fun loadMatch(matchId: String) {
        val matches = MatchTableDao.instance.getMatchById(dbManager, matchId)

        if (matches.size > 0) {
            val rides = RideTable.queryRides(dbManager, matches[0].rideId)

            if (rides.size > 0) {
                matches[0].ride = rides[0]
                currentMatch = matches[0]
            }
        }
    }

    @Subscribe
    fun onChatMessageEvent(messageHolder: PayloadHolder) {
        Logger.instance.logVerbose("Tamed", "MatchActivity.onChatMessageEvent()")
        // Events may arrive off the main thread, so the refresh is posted to the UI thread. Only a
        // fragment implementing MatchFragmentListener reacts.
        runOnUiThread { refreshFragment() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh launch there is no bundle, so lastMatchId stays null and the intent's id is
        // used.
        val lastMatchIdForState = savedInstanceState?.getString(STATE_LAST_MATCH_ID)

        if (lastMatchIdForState != null) {
            lastMatchId = lastMatchIdForState
        }

        showMatch()
    }


    @Subscribe
    fun onDeleteMatchEvent(matchId: MatchId) {
        if (matchId.matchId == currentMatch?.id) {
            runOnUiThread { this.finishActivity() }
        }
    }


    @Subscribe
    fun onMatchUpdatedEvent(matchHolder: MatchHolder) {
        Logger.instance.logVerbose("Tamed", "MatchActivity.onMatchUpdatedEvent")

        // Events about other matches are ignored.
        if (matchHolder.matchBean.id == currentMatch?.id) {
            loadMatch(matchHolder.matchBean.id!!)

            currentMatch?.let {
                // Builds a new fragment with origin "auto_refresh" and replaces the current one on
                // every matching update, even when the state did not change.
                showFragmentFor(it, "auto_refresh")

                currentFragment?.also { currentFragment ->
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.content, currentFragment)
                        .commit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The bus's IllegalArgumentException is swallowed so that a repeated registration does not
        // crash. Registration lasts from onResume to onStop, so events are also handled while
        // paused.
        try {
            InstanceHolder.instanceThreadEnforcer.register(this)
        } catch (ex: IllegalArgumentException) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no match was loaded, and a restored screen then falls back to the
        // intent extra.
        outState.putString(STATE_LAST_MATCH_ID, currentMatch?.id)
    }

    override fun onStop() {
        Logger.instance.logVerbose("Tamed", "MatchActivity.onStop()")

        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (ex: IllegalArgumentException) {
        }

        super.onStop()
    }

    private fun refreshFragment() {
        (currentFragment as? MatchFragmentListener)?.refresh()
    }

    private fun finishActivity() {
        this.finish()
    }

    /**
     * lastMatchId is only set from saved state. On a screen opened fresh, every call sends the
     * event, including calls that come from update refreshes.
     */
    private fun sendRateScreenSeen(){
        // Skip the event when the screen is restored from a saved state
        if (lastMatchId == null) {
            val analyticsData = JSONObject()
            analyticsData.put("from", "hub")
            analyticsManager.trackActionEvent("carpooler_rate_screen_seen", analyticsData)

        }
    }


    /**
     * Only assigns currentFragment; every caller must commit it itself. For example,
     * waiting_passenger_approval with matchWith driver gives MatchNeedReplyFragment, and with any
     * other value gives MatchWaitingFragment. waiting_driver_approval gives the reverse.
     */
    private fun showFragmentFor(match: MatchBean, comeFrom: String) {
        when (match.matchState) {
            MatchBean.MatchState.opportunity ->
                currentFragment = MatchOpportunityFragment.newInstance(match.id, comeFrom)

            MatchBean.MatchState.waiting_passenger_approval ->
                currentFragment = if (match.matchWith == MatchBean.MatchParticipant.driver)
                    MatchNeedReplyFragment.newInstance(match.id, comeFrom)
                else
                    MatchWaitingFragment.newInstance(match.id, comeFrom)

            MatchBean.MatchState.waiting_driver_approval ->
                currentFragment = if (match.matchWith == MatchBean.MatchParticipant.driver)
                    MatchWaitingFragment.newInstance(match.id, comeFrom)
                else
                    MatchNeedReplyFragment.newInstance(match.id, comeFrom)

            MatchBean.MatchState.ignored_definitively ->
                currentFragment = MatchIgnoredFragment.newInstance(match.id, comeFrom)

            MatchBean.MatchState.validated ->
                currentFragment = MatchValidatedFragment.newInstance(match.id,comeFrom)

            MatchBean.MatchState.cancelled ->
                currentFragment = MatchCancelledFragment.newInstance(match.id,comeFrom)

            MatchBean.MatchState.not_available ->
                currentFragment = MatchNotAvailableFragment.newInstance(match.id,comeFrom)

            // Page 1 of the copilot fragment is shown while the match is started.
            MatchBean.MatchState.started,
            ->
                currentFragment = CopilotFragment.newInstance(match.id, 1,comeFrom)

            // If matchWith is passenger, the copilot stays on screen. Otherwise the stopped-match
            // rule below applies.
            MatchBean.MatchState.passenger_stopped -> {
                if (match.matchWith == MatchBean.MatchParticipant.passenger) {
                    currentFragment = CopilotFragment.newInstance(match.id, 1,comeFrom)
                } else {
                    when {
                        // Rule shared by the three stopped states: a checked ticket with no
                        // attachment goes to rating, a checked ticket with an attachment goes to
                        // not-found, and an unchecked ticket goes to rating.
                        match.isTicketChecked && match.matchWithUserBean?.attachment == null -> {
                            sendRateScreenSeen()
                            currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id,null,"hub")
                        }
                        match.isTicketChecked -> {
                            currentFragment = MatchNotFoundFragment.newInstance()
                        }
                        else -> {
                            sendRateScreenSeen()
                            currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id,null,"hub")
                        }
                    }
                }
            }

            // Mirrors passenger_stopped, with the copilot kept when matchWith is driver.
            MatchBean.MatchState.driver_stopped -> {
                if (match.matchWith == MatchBean.MatchParticipant.driver) {
                    currentFragment = CopilotFragment.newInstance(match.id, 1,comeFrom)
                } else {
                    when {
                        match.isTicketChecked && match.matchWithUserBean?.attachment == null -> {
                            sendRateScreenSeen()
                            currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id, null,"hub")
                        }
                        match.isTicketChecked -> {
                            currentFragment = MatchNotFoundFragment.newInstance()
                        }
                        else -> {
                            sendRateScreenSeen()
                            currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id,null,"hub")
                        }
                    }
                }
            }

            // Applies the rating rule whatever the value of matchWith.
            MatchBean.MatchState.stopped -> {
                when {
                    match.isTicketChecked && match.matchWithUserBean?.attachment == null -> {
                        sendRateScreenSeen()
                        currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id,null,"hub")
                    }
                    match.isTicketChecked -> {
                        currentFragment = MatchNotFoundFragment.newInstance()
                    }
                    else -> {
                        sendRateScreenSeen()
                        currentFragment = CarpoolerRateFragment.newInstance(match.matchWithUserId, match.id,null,"hub")
                    }
                }
            }
            else ->
                currentFragment = MatchNotFoundFragment.newInstance()
        }
    }

    private fun showMatch() {
        title = ""
        // The saved id takes precedence. If the intent lacks the extra while no saved id exists,
        // the cast throws.
        val matchId = lastMatchId ?: intent.getStringExtra(MATCH_ID_INTENT_PARAM) as String

        loadMatch(matchId)
        // The come_from extra is required in the same way and is passed through as the fragment's
        // origin.
        val comeFrom = intent.getStringExtra("come_from") as String

        currentMatch?.let { match ->

            lifecycleScope.launch {
                if (!match.isSeen) {
                    withContext(Dispatchers.IO) {
                        val result =
                            apiManager.sendMatchAction(match.id!!, MatchBean.MatchAction.seen, null)

                        result.onSuccess { savedMatch ->
                            MatchTableDao.instance.deleteMatch(dbManager, savedMatch[0].id)
                            MatchTableDao.instance.insertMatch(dbManager, savedMatch[0])
                        }
                    }
                }
            }

            showFragmentFor(match, comeFrom)

            currentFragment?.also {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content, it)
                    .commit()
            }
        } ?: run {
            // The not-found path sets a fixed title instead of the empty one.
            title = "Ta’Med"
            currentFragment = MatchNotFoundFragment.newInstance()
            currentFragment?.also {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content, it)
                    .commit()
            }

        }
    }

    /**
     * If the id has no match with a ride, currentMatch keeps the previous match. That previous
     * match is then shown again with origin "alternative_match".
     */
    fun showAlternativeMatch(matchId: String) {
        loadMatch(matchId)

        currentMatch?.let { match ->

            showFragmentFor(
                match,
                "alternative_match"
            )

            currentFragment?.also {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .replace(R.id.content, it)
                    .commit()
            }
        }
    }

    companion object {
        /**
         * The intent key for the match id, shared with MatchMapActivity's key of the same value.
         */
        internal const val MATCH_ID_INTENT_PARAM = "extra_match_id"
        /**
         * The bundle key written in onSaveInstanceState and read in onCreate.
         */
        private const val STATE_LAST_MATCH_ID = "state_last_match_id"
    }
}
