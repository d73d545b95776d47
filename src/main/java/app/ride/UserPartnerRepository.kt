package app.ride

import android.os.Bundle
import app.data.models.UserPartnerBean

/**
 * Repository interface responsible for managing user saved routes.
 *
 * it handles creating new routes, updating existing routes, and deleting saved routes
 * while also synchronizing local data.
 */
interface SavedRouteRepository {

    /**
     * Creates a new saved route
     *
     *sends the route data to the server
     *creates the saved route record
     *refreshes the user profile
     *stores the saved route locally.
     *
     * @param params Bundle containing route data.
     * @param ownerId Identifier of the user who owns the route.
     *
     * @return A [Result] containing the created [UserPartnerBean] if successful,
     * or an exception if the operation fails.
     */
    suspend fun createRoute(
        params: Bundle,
        ownerId: String?
    ): Result<UserPartnerBean>

    /**
     * Adds a route from a Bundle payload.
     *
     * sends the route data to the server
     *creates the saved route record
     *refreshes the user profile
     *,stores the saved route locally.
     *
     * @param params Bundle containing route data.
     *
     * @return A [Result] containing the created [UserPartnerBean] if successful,
     * or an exception if the operation fails.
     */
    suspend fun addRouteFromBundle(
        params: Bundle
    ): Result<UserPartnerBean>

    /**
     * Removes a saved route for the specified user.
     *
     *sends a delete request to the server
     * deletes the saved route from the local database
     *removes any related chat entries if roomId is provided.
     *
     * @param ownerId Identifier of the user who owns the route.
     * @param roomId Optional identifier of the related chat room.
     *
     * @return A [Result] containing `true` if the route was successfully removed,
     * or an exception if the operation fails.
     */
    suspend fun removeRoute(
        ownerId: String?,
        roomId: String?
    ): Result<Boolean>
}
