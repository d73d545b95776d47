/*
 * Contract for reloading match invites, returning the list or a failure.
 */
package app.ride

import app.bean.MatchInviteBean

interface MatchInvitesRepository {
    suspend fun refreshInvites(): Result<List<MatchInviteBean>>
}
