/*
 * Shows one carpool match in a single content container, choosing a screen fragment from the
 * match's status and the user's role in it. onCreate restores the last match id if there is one,
 * then calls showMatch. showMatch loads the match and its detail from MatchStore into
 * currentMatch, marks the match seen off the main thread, and commits the chosen fragment. Match
 * updates and alternative-match requests re-run the same load-and-replace path. Chat messages
 * refresh the current fragment, and deletion of the shown match closes the screen.
 */
package fr.belsavel.belsavel.app.ui.screens.match

import analytics.Analytics
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import api.Api
import api.markSeen
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import events.ChatMessageEvent
import events.DeleteMatchEvent
import events.MatchUpdatedEvent
import feedback.DetailsFragment
import feedback.RatingFragment
import app.callbacks2.MatchFragmentListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.MatchBean as Match
import app.model2.MatchBean.MatchParticipant as MatchRole
import app.model2.MatchBean.MatchState as MatchStatus
import oa.h_2
import org.json.JSONObject
import progress.MatchInProgressFragment
import status.CancelledMatchFragment
import status.DriverWaitingFragment
import status.IgnoredMatchFragment
import status.OpportunityFragment
import status.PassengerWaitingFragment
import status.SearchFragment
import status.UnavailableMatchFragment
import status.ValidatedMatchFragment
import wa.MatchStore
import utils.log
import zf.e_2

class MatchActivity : BaseActivity() {
    companion object {

    }

    /**
     * Set only from saved state in onCreate. While it is non-null, the rate-screen analytics event
     * is suppressed, so a recreated activity does not send it again.
     */
    private var lastMatchId: String? = null
    /**
     * Holds the match last loaded together with its detail. It is null until loadMatch finds both,
     * and its id is what onSaveInstanceState stores.
     */
    private var currentMatch: Match? = null

    /**
     * Takes the first store result for the id and the first detail for its detailId. Only when
     * both lists are non-empty does it attach the detail and replace currentMatch, so an unknown
     * id leaves the previous match in place.
     */
    private fun loadMatch(pMatchId: String) {
        val matches = MatchStore.provider[this].findMatches(pMatchId)
        if (matches.size > 0) {
            val match = matches[0]
            val details = MatchStore.provider[this].findDetails(match.detailId)
            if (details.size > 0) {
                match.setDetail(details[0])
                currentMatch = match
            }
        }
    }

    private var currentFragment: Fragment? = null
    /**
     * Only builds the fragment into currentFragment; the callers commit it. The role flips the
     * waiting screens: for a driver, waiting_passenger_approval gives DriverWaitingFragment and
     * waiting_driver_approval gives PassengerWaitingFragment.
     */
    private fun showFragmentFor(pMatch: Match, pComeFrom: String?) {
        val status = pMatch.status
        when (status) {
            MatchStatus.opportunity -> currentFragment =
                OpportunityFragment.newInstance(pMatch.id, pComeFrom)
            MatchStatus.waiting_passenger_approval -> {
                currentFragment =
                    if (pMatch.role == MatchRole.driver)
                        DriverWaitingFragment.newInstance(pMatch.id, pComeFrom)
                    else
                        PassengerWaitingFragment.newInstance(pMatch.id, pComeFrom)
            }
            MatchStatus.waiting_driver_approval -> {
                currentFragment =
                    if (pMatch.role == MatchRole.driver)
                        PassengerWaitingFragment.newInstance(pMatch.id, pComeFrom)
                    else
                        DriverWaitingFragment.newInstance(pMatch.id, pComeFrom)
            }
            MatchStatus.ignored_definitively -> currentFragment =
                IgnoredMatchFragment.newInstance(pMatch.id, pComeFrom)
            MatchStatus.validated -> currentFragment =
                ValidatedMatchFragment.newInstance(pMatch.id, pComeFrom)
            MatchStatus.cancelled -> currentFragment =
                CancelledMatchFragment.newInstance(pMatch.id, pComeFrom)
            MatchStatus.not_available -> currentFragment =
                UnavailableMatchFragment.newInstance(pMatch.id, pComeFrom)
            // The same arguments, including the 1, are used when the party who stopped the trip
            // reopens it below.
            MatchStatus.started -> currentFragment = MatchInProgressFragment.newInstance(pMatch.id, 1, pComeFrom)
            MatchStatus.passenger_stopped -> {
                // passenger_stopped signifie que le passager a mis fin au trajet
                // le conducteur passe à l'avis
                currentFragment =
                    if (pMatch.role == MatchRole.passenger) { //si je suis passager, j'affiche le choix à partir de oun trajet en cours
                        MatchInProgressFragment.newInstance(pMatch.id, 1, pComeFrom)
                    }
                    else {
                        // For the party who did not stop the trip, a trip with no ride shows the
                        // rating screen and tracks it, a trip with a ride shows search, and no
                        // trip shows the details screen.
                        if (pMatch.hasTrip()) {  // si j'ai déjà un trajet
                            if (pMatch.trip?.ride == null) {
                                trackRateScreenSeen()
                                RatingFragment.newInstance(pMatch.contactId, pMatch.id, from = "hub")
                            } else {
                                SearchFragment.newInstance()
                            }
                        }
                        else {
                            DetailsFragment.newInstance(pMatch.contactId, pMatch.id, pComeFrom)
                        }
                    }
            }

            // driver_stopped signifie que le conducteur a mis fin au trajet
            // le passager passe à l'avis
            MatchStatus.driver_stopped -> {
                currentFragment =
                    if (pMatch.role == MatchRole.driver) { //si je suis conducteur, j'affiche le choix à partir de oun trajet en cours
                        MatchInProgressFragment.newInstance(pMatch.id, 1, pComeFrom)
                    }
                    else {
                        // Same three-way choice as the passenger_stopped branch, with driver and
                        // passenger exchanged.
                        if (pMatch.hasTrip()) {  // si j'ai déjà un trajet
                            if (pMatch.trip?.ride == null) {
                                trackRateScreenSeen()
                                RatingFragment.newInstance(pMatch.contactId, pMatch.id, from = "hub")
                            } else {
                                SearchFragment.newInstance()
                            }
                        }
                        else {
                            DetailsFragment.newInstance(pMatch.contactId, pMatch.id, pComeFrom)
                        }
                    }
            }

            // stopped signifie que le trajet est terminé
            MatchStatus.stopped -> {
                // Role is not checked here; the same trip and ride test picks rating, search or
                // details.
                currentFragment = if (pMatch.hasTrip()) {  // si j'ai déjà un trajet
                    if (pMatch.trip?.ride == null) {
                        trackRateScreenSeen()
                        RatingFragment.newInstance(pMatch.contactId, pMatch.id, from = "hub")

                    } else {
                        SearchFragment.newInstance()
                    }
                }
                else {
                    DetailsFragment.newInstance(pMatch.contactId, pMatch.id, pComeFrom)
                }
            }

            else -> currentFragment = SearchFragment.newInstance()
        }
    }

    private fun showMatch() {
        title = ""
        // A restored id takes precedence over the intent extra. The String casts here and for
        // come_from expect both extras to be present.
        val matchId = lastMatchId ?: intent.getStringExtra(Match.EXTRA_MATCH_ID) as String
        loadMatch(matchId)
        val comeFrom = intent.getStringExtra("come_from") as String
        val modelToShow = currentMatch
        if (modelToShow != null){
            // The seen flag is sent on the IO dispatcher inside lifecycleScope, so it runs
            // alongside the fragment commit below rather than before it. The coroutine is tied to
            // the activity's lifecycle.
            lifecycleScope.launch{
                if (!modelToShow.isSeen()) {
                    withContext(Dispatchers.IO) {
                        markSeen(Api.get(this@MatchActivity), modelToShow.id, Match.MatchFlag.seen, null)
                    }
                }
            }
            showFragmentFor(modelToShow, comeFrom)
            if ( currentFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.content, currentFragment!!
                    )
                    .commit()
            }
        }
        else {
            // No match could be loaded, so a generic title and the search screen are shown
            // instead.
            title = "RideShare"
            currentFragment = SearchFragment.newInstance()

            if (currentFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.content, currentFragment!!
                    )
                    .commit()
            }
        }
    }

    public override fun onCreate(pSavedInstanceState: Bundle?) {
        super.onCreate(pSavedInstanceState)
        // Saved state carries the id of the match shown before recreation, which showMatch then
        // prefers over the intent.
        if (pSavedInstanceState != null) {
            lastMatchId = pSavedInstanceState.getString("state_last_match_id")
        }
        showMatch()
    }

    public override fun onStop() {
        log("RideShare", "MatchActivity.onStop()")
        try {
            // Paired with the call in onResume. An IllegalArgumentException from either call is
            // caught and ignored, so it does not escape the lifecycle callback.
            e_2.b().l(this)
        } catch (pE: IllegalArgumentException) {
        }
        super.onStop()
    }

    public override fun onResume() {
        super.onResume()
        try {
            e_2.b().j(this)
        } catch (pE: IllegalArgumentException) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no match was loaded, in which case the next onCreate falls back to the
        // intent extra.
        outState.putString("state_last_match_id", currentMatch?.id)
    }

    @h_2
    fun onMatchUpdatedEvent(event: MatchUpdatedEvent) {
        log("RideShare", "MatchActivity.onMatchUpdatedEvent")
        val event = event
        // Updates for any other match are ignored.
        if (event.match.id == currentMatch?.id) {
            // The match is reloaded from the store rather than taken from the event, and comeFrom
            // is set to auto_refresh.
            loadMatch(event.match.id!!)
            val modelToShow = currentMatch
            if (modelToShow != null){
                showFragmentFor(modelToShow, "auto_refresh")
                if ( currentFragment != null) {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.content, currentFragment!!
                        )
                        .commit()
                }
            }
        }
    }

    @h_2
    fun onChatMessageEvent(event: ChatMessageEvent) {
        log("RideShare", "MatchActivity.onChatMessageEvent()")
        // The refresh is posted to the UI thread and only reaches fragments implementing
        // MatchFragmentListener. Other fragments do not react to chat messages.
        runOnUiThread { refreshFragment(this) }
    }

    @h_2
    fun onDeleteMatchEvent(event: DeleteMatchEvent) {
        val matchId = event.matchId
        if (matchId == currentMatch?.id) {
            // Only deletion of the shown match closes the activity, and it does so on the UI
            // thread.
            runOnUiThread { finishActivity(this) }
        }
    }

    /**
     * Switches to another match in place with a slide animation. If the id cannot be loaded,
     * currentMatch keeps the previous match, so that match's fragment is rebuilt and shown again.
     */
    fun showAlternativeMatch(matchId: String) {
        loadMatch(matchId)
        val modelToShow = currentMatch
        if (modelToShow != null){
            showFragmentFor(modelToShow, "alternative_match")
            if (currentFragment != null) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_top_fade_in, R.anim.slide_out_bottom_fade_out)
                    .replace(
                        R.id.content, currentFragment!!
                    )
                    .commit()
            }
        }
    }

    private fun refreshFragment(pActivity: MatchActivity) {
        val fragment = pActivity.currentFragment
        if (fragment is MatchFragmentListener) {
            fragment.refresh()
        }
    }

    private fun finishActivity(pActivity: MatchActivity) {
        pActivity.finish()
    }

    /**
     * Sends the rate-screen event only when no id was restored from saved state. It runs while
     * showFragmentFor chooses a fragment, so every path that reaches RatingFragment tracks it,
     * including auto refreshes and alternative matches.
     */
    private fun trackRateScreenSeen()
    {
        if (lastMatchId == null)
            Analytics.track(
                this,
                "carpooler_rate_screen_seen",
                JSONObject().also {
                    it.put("from", "hub")
                }
            )
    }
}
