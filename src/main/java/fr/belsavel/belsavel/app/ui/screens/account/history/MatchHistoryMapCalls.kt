package fr.belsavel.belsavel.app.ui.screens.account.history

import app.model2.MatchBean
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment
import org.json.JSONObject

// The history map's extra and map fragment under the names it calls them by.

/** A match as the server's JSON gives it. */
internal val MatchBean.Companion.EXTRA_MATCH_JSON get() = "extra_match_json"

/** The copilot map of the match that the JSON (its match_uuid) names. */
internal fun CopilotMapFragment.Companion.newInstance(matchJson: String?, screenState: Int, zoomOn: String?) =
    newInstance(matchJson?.let { JSONObject(it).optString("match_uuid") }, screenState, zoomOn, "MatchHistoryMap")
