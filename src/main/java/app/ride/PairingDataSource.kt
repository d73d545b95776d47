/*
 * Contract for starting copilot pairing for a ride and a match.
 */
package app.ride

interface PairingDataSource {
    suspend fun startPairing(rideUuid: String, matchUuid: String, isOpen: Boolean): Result<Boolean>
}
