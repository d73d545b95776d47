package app.ride

import android.os.Bundle
import app.parcel.Gift

interface SlotChecker {

    suspend fun checkPrimary(bundle: Bundle): Result<Boolean>

    suspend fun checkSecondary(bundle: Bundle): Result<Boolean>

    /**
     * In SlotCheckerImpl, success(null) means no slot machine was available, not an error.
     */
    suspend fun fetchSlotInfo(bundle: Bundle): Result<Gift?>
}
