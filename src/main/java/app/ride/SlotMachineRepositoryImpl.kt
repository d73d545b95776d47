/*
 * Forwards each slot machine call to SlotMachineApi on the IO dispatcher and hands back its
 * Result. Only getSlotMachineResult changes the outcome: it turns the no-machine failure into an
 * empty success.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.SlotMachineApi
import app.api.ApiClient
import app.api.deliverSlotMachineGift
import app.api.getSlotMachineResult
import app.api.getSlotMachineReward
import fr.belsavel.belsavel.app.exceptions.NoSlotMachineAvailableException

class SlotMachineRepositoryImpl(private val apiManager: ApiClient) : SlotMachineRepository {

    /**
     * The API's Result is returned unchanged, so failures reach the caller as failed Results, not
     * thrown exceptions.
     */
    override suspend fun getSlotMachineReward(bundle: Bundle) = withContext(Dispatchers.IO) {
        SlotMachineApi.getSlotMachineReward(apiManager, bundle)
    }

    override suspend fun deliverSlotMachineGift(bundle: Bundle) = withContext(Dispatchers.IO) {
        SlotMachineApi.deliverSlotMachineGift(apiManager, bundle)
    }

    override suspend fun getSlotMachineResult(bundle: Bundle) = withContext(Dispatchers.IO) {
        // Any failure other than NoSlotMachineAvailableException is passed through as is.
        val result = SlotMachineApi.getSlotMachineResult(apiManager, bundle)
        // No available slot machine is reported as a successful empty result
        if (result.exceptionOrNull() is NoSlotMachineAvailableException) Result.success(null) else result
    }
}
