/*
 * Contract for submitting a favorite ride as a match and reporting the outcome through callbacks.
 */
package app.database.rebuild

import app.model.FavoriteRide

interface MatchSubmissionUseCase {

    suspend fun submitMatch(ride: FavoriteRide, callbacks: MatchSubmissionCallbacks)
}
