/*
 * Pairs a match id with its match state; either may be null.
 */
package app.model

import app.model2.MatchBean

class SyncMatchBean {
    var matchId: String? = null

    var status: MatchBean.MatchState? = null
}
