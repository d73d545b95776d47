/*
 * Submits a favorite ride as a ride request, made either for the ride's user or for its contact,
 * through the ride data source. It then routes the returned Result to the callbacks. On success it
 * may first save pickup and dropoff content for the start and end places. Failures are dispatched
 * by exception type.
 */
package app.database.rebuild

import app.ride.ContentSource
import app.ride.RideDataSource
import app.model.FavoriteRide
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.UnnamedException

class MatchSubmissionUseCaseImpl(
    private val inviteRepository: RideDataSource,
    private val addressRepository: ContentSource
) : MatchSubmissionUseCase {

    override suspend fun submitMatch(ride: FavoriteRide, callbacks: MatchSubmissionCallbacks) {
        val applicantId = ride.user?.id
        val startId = ride.start?.id
        val endId = ride.end?.id
        val contact = ride.contact
        val label = ride.label
        val pickup = ride.pickup
        val dropoff = ride.dropoff

        // With neither a user id nor a contact there is nothing to request, so the method returns
        // silently and no callback fires.
        if (applicantId == null && contact == null) return

        // The user id takes precedence over the contact when both are present. The else branch
        // cannot be reached after the check above, but it keeps the when exhaustive.
        val invite = when {
            applicantId != null -> inviteRepository.requestRide(applicantId, label, pickup, dropoff)
            contact != null -> inviteRepository.requestRideForContact(contact, label, pickup, dropoff)
            else -> return
        }

        // Content is saved only when the user, start and end ids are all known and at least one of
        // pickup or dropoff is set, so a contact-only request never saves it. onSuccess is
        // notified after that save.
        invite.onSuccess { invite ->
            if (applicantId != null && startId != null && endId != null && (pickup != null || dropoff != null)) {
                addressRepository.saveContent(applicantId, startId, endId, pickup, dropoff)
            }
            callbacks.onSuccess(invite)
        }
        // Conflict and unnamed errors get their own callbacks. Any other exception passes the
        // whole failed Result to onFailure.
        invite.exceptionOrNull()?.let {
            when (it) {
                is MatchConflictException -> callbacks.onConflict(it)
                is UnnamedException -> callbacks.onUnnamedError(it)
                else -> callbacks.onFailure(invite)
            }
        }
    }
}
