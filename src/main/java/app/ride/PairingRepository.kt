/*
 * Starts pairing by posting the copilot state first. Only when isOpen is false, it then asks
 * whether pairing mode is on and stops PairingModeService if it is not. Any failing call ends the
 * sequence, and its failure is returned.
 */
package app.ride

import android.content.Context
import android.os.Bundle
import app.api.PairingApi
import app.api.ApiClient
import app.api.getPairingMode
import app.api.postCopilotState
import fr.belsavel.belsavel.app.services.PairingModeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PairingRepository(
    private val context: Context, private val apiManager: ApiClient
) : PairingDataSource {
    override suspend fun startPairing(rideUuid: String, matchUuid: String, isOpen: Boolean): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            var b = Bundle()
            b.putString("is_open", isOpen.toString())
            b.putString("match_uuid", matchUuid)
            val stateResult = PairingApi.postCopilotState(apiManager, b)
            if (stateResult.isFailure) return@withContext stateResult

            if (!isOpen) {
                // The bundle is cleared so that is_open and match_uuid are not sent with the
                // pairing mode request.
                b.clear()
                b.putString("ride_uuid", rideUuid)
                val pairingResult = PairingApi.getPairingMode(apiManager, b)
                if (pairingResult.isFailure) return@withContext pairingResult
                // Only an explicit false stops the service; a null or true value leaves it
                // running.
                if (pairingResult.getOrNull() == false) {
                    PairingModeService.stop(context, "CopilotRepository")
                }
            }
            return@withContext Result.success(true)
        }
    }
}
