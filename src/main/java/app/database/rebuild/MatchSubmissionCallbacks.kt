/*
 * Receives the outcome of a match submission. The implementation fires at most one callback per
 * submission, chosen by success or by exception type.
 */
package app.database.rebuild

import app.bean.MatchInviteBean
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.UnnamedException

interface MatchSubmissionCallbacks {
    fun onUnnamedError(error: UnnamedException)
    fun onConflict(error: MatchConflictException)
    fun onSuccess(invite: MatchInviteBean)
    fun onFailure(result: Result<MatchInviteBean>)
}
