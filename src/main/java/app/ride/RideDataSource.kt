package app.ride

import app.bean.MatchInviteBean
import app.model.Contact
import app.model.InviteMessageBean
import app.poi.PoiBean

/**
 * Each request operation reports failure through Result. Only loadContacts hides failure, behind
 * an empty list.
 */
interface RideDataSource {
    /**
     * Loads the list of contacts
     * <p>
     * List of contacts, empty when loading fails
     */
    suspend fun loadContacts(): ArrayList<Contact>


    /**
     * Loads the invite message, wrapped in a Result so callers handle failure themselves.
     */
    suspend fun loadInviteMessage(): Result<InviteMessageBean>


    /**
     * Requests a ride
     * <p>
     * [userUuid] The UUID of the user
     *
     * [rideUuid] The UUID of the ride
     *
     * [pickup] The pickup location
     *
     * [dropoff] The dropoff location
     *
     * Match invite
     */
    suspend fun requestRide(
        userUuid: String,
        rideUuid: String?,
        pickup: PoiBean?,
        dropoff: PoiBean?
    ): Result<MatchInviteBean>


    /**
     * Uploads contacts to the server
     * <p>
     * [contacts] List of contacts to upload
     *
     * Whether the contacts were successfully uploaded
     */
    suspend fun uploadContacts(contacts: ArrayList<Contact>): Result<Boolean>


    /**
     * Requests a ride for the given contact
     * <p>
     * [contact] The contact to use for the ride
     *
     * [rideUuid] The UUID of the ride
     *
     * [pickup] The pickup location
     *
     * [dropoff] The dropoff location
     *
     * Match invite
     */
    suspend fun requestRideForContact(
        contact: Contact,
        rideUuid: String?,
        pickup: PoiBean?,
        dropoff: PoiBean?
    ): Result<MatchInviteBean>
}
