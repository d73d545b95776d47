/*
 * Writes the user's username as the token, along with the user id and the reactivation flag, into
 * session preferences. It then sends a promo code with the given origin and, for new users only,
 * refreshes posts.
 */
package app.database.rebuild

import app.config.SessionPrefs
import app.data.models.UserAntecedentBean
import app.ride.GalraTraRepository
import javax.inject.Provider

class SessionSyncUseCaseImpl(
    private val sessionStore: SessionPrefs,
    private val galraTraRepository: GalraTraRepository,
    private val rebuildDatabaseInteractor: Provider<PromoCodeSender>
) : SessionSyncUseCase {

    override suspend fun syncSession(userAntecedent: UserAntecedentBean, origin: String) {
        val user = userAntecedent.userBean
        // A null username or id leaves the stored value unchanged, but the reactivation flag is
        // always written.
        user.username?.let { sessionStore.setToken(it) }
        user.id?.let { sessionStore.setUserId(it) }
        sessionStore.setReactivateUser(userAntecedent.isReactivateUserNeeded)

        // The sender is resolved through the Provider at call time, not at construction.
        rebuildDatabaseInteractor.get().sendPromoCode(origin)

        if (!userAntecedent.isNewUser) {
            return
        }

        galraTraRepository.refreshPosts()
    }
}
