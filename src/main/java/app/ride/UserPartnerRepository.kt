package app.ride

import android.os.Bundle
import app.data.models.UserPartnerBean

/**
 * Repository interface responsible for managing user partners.
 *
 * it handles creating new user partners, updating existing user partners, and deleting user partners
 * while also synchronizing local data.
 */
interface UserPartnerRepository {

    /**
     * Updates a user partner
     *
     *sends the user partner data to the server
     *creates the user partner record
     *refreshes the user profile
     *stores the user partner locally.
     *
     * @param params Bundle containing user partner data.
     * @param userPartnerId Identifier of the user partner.
     *
     * @return A [Result] containing the created [UserPartnerBean] if successful,
     * or an exception if the operation fails.
     */
    suspend fun updateUserPartner(
        params: Bundle,
        userPartnerId: String?
    ): Result<UserPartnerBean>

    /**
     * Adds a user partner from a Bundle payload.
     *
     * sends the user partner data to the server
     *creates the user partner record
     *refreshes the user profile
     *,stores the user partner locally.
     *
     * @param params Bundle containing user partner data.
     *
     * @return A [Result] containing the created [UserPartnerBean] if successful,
     * or an exception if the operation fails.
     */
    suspend fun postUserPartner(
        params: Bundle
    ): Result<UserPartnerBean>

    /**
     * Removes a user partner.
     *
     *sends a delete request to the server
     * deletes the user partner from the local database
     *removes any related chat entries if roomId is provided.
     *
     * @param userPartnerId Identifier of the user partner.
     * @param roomId Optional identifier of the related chat room.
     *
     * @return A [Result] containing `true` if the user partner was successfully removed,
     * or an exception if the operation fails.
     */
    suspend fun deleteUserPartner(
        userPartnerId: String?,
        roomId: String?
    ): Result<Boolean>
}
