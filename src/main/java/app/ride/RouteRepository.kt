package app.ride

import app.model.TripQuery
import app.model.ride.RegularRide

/**
 * Repository interface for managing ride routes.
 *
 * Responsible for saving and retrieving routes,
 * and synchronizing related match and ride data.
 */
interface RouteRepository {

    /**
     * Saves a ride [direction] and optional [tripQuery].
     *
     * This operation updates local and remote ride data,
     * synchronizes favorite tracks, and refreshes match/invite tables.
     *
     * @param direction Ride direction identifier.
     * @param tripQuery Optional trip query containing polyline and label.
     * @return A [Result] containing the saved [RegularRide] on success,
     * or an exception on failure.
     */
    suspend fun saveRoute(direction: String, tripQuery: TripQuery?): Result<RegularRide?>

    /**
     * Retrieves favorite routes for the provided [direction].
     *
     * @param direction Ride direction identifier.
     * @return A [Result] containing a list of [TripQuery] if successful,
     * or an exception on failure.
     */
    suspend fun fetchRoutes(direction: String): Result<ArrayList<TripQuery>>
}
