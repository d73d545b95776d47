package app.ride

import android.os.Bundle

/**
 * Contract for checking a bundle through the API.
 */
interface BundleFlagService {

    /**
     * Checks the given [bundle].
     *
     * @param bundle Bundle sent with the request.
     * @return Result containing the boolean response, or an exception on error.
     */
    suspend fun checkFlag(bundle: Bundle): Result<Boolean>
}
