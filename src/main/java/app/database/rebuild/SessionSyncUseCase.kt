package app.database.rebuild

import app.data.models.UserAntecedent

interface SessionSyncUseCase {

    /**
     * origin is forwarded to the database rebuild dispatch.
     */
    suspend fun syncSession(userAntecedent: UserAntecedent, origin: String)
}
