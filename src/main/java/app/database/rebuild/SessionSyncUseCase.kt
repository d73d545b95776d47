/*
 * Contract for storing a signed-in user's session data and running the follow-up steps.
 */
package app.database.rebuild

import app.data.models.UserAntecedentBean

interface SessionSyncUseCase {

    suspend fun syncSession(userAntecedent: UserAntecedentBean, origin: String)
}
