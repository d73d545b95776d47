/*
 * Holds a match id; conflictingMatch starts null and can be assigned afterwards.
 */
package fr.belsavel.belsavel.app.exceptions

import app.model2.MatchBean

class MatchConflictException(val matchId: String) : Exception() {
    var conflictingMatch: MatchBean? = null
}
