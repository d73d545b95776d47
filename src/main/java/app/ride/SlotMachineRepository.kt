package app.ride

import android.os.Bundle
import app.parcel.Gift

interface SlotMachineRepository {

    suspend fun getSlotMachineReward(bundle: Bundle): Result<Boolean>

    suspend fun deliverSlotMachineGift(bundle: Bundle): Result<Boolean>

    /**
     * In SlotMachineRepositoryImpl, success(null) means no slot machine was available, not an error.
     */
    suspend fun getSlotMachineResult(bundle: Bundle): Result<Gift?>
}
