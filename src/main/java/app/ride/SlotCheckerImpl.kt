package app.ride

import android.os.Bundle
import app.api.ApiClient
import app.api.SlotMachineApi
import fr.belsavel.belsavel.app.exceptions.NoSlotMachineAvailableException

class SlotCheckerImpl(private val apiManager: ApiClient) : SlotChecker {

    /**
     * Every call hands the bundle to SlotMachineApi unchanged and returns its Result as is.
     */
    override suspend fun checkPrimary(bundle: Bundle) = Hc.g_2.g(Hc.O_2.b()) {
        SlotMachineApi.getSlotMachineReward(apiManager, bundle)
    }

    override suspend fun checkSecondary(bundle: Bundle) = Hc.g_2.g(Hc.O_2.b()) {
        SlotMachineApi.deliverSlotMachineGift(apiManager, bundle)
    }

    /**
     * Only NoSlotMachineAvailableException becomes success(null); every other failure and every
     * success passes through unchanged.
     */
    override suspend fun fetchSlotInfo(bundle: Bundle) = Hc.g_2.g(Hc.O_2.b()) {
        val result = SlotMachineApi.getSlotMachineResult(apiManager, bundle)
        // No available slot machine is reported as a successful empty result
        if (result.exceptionOrNull() is NoSlotMachineAvailableException) Result.success(null) else result
    }
}
