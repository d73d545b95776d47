/*
 * Calls sendGift on SlotMachineResultViewModel with a proxy repository that accepts only
 * getSlotMachineReward, records each Bundle into claims and answers with the given Result. The
 * send helper builds the view model, sends and drains the main looper, so the tests read the final
 * state. An empty gift id must raise giftEmptyEvent and leave claims empty.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result

import android.os.Bundle
import android.os.Looper
import app.parcel.Gift
import app.ride.LocalStorage
import app.ride.SlotMachineRepository
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Claiming the slot machine's gift: no gift says so without a request; a gift is claimed by its id. */
@RunWith(RobolectricTestRunner::class)
class SlotMachineResultViewModelTest {

    /**
     * Every claim Bundle sent, across all view models of one test.
     */
    private val claims = mutableListOf<Bundle>()

    /**
     * Builds, claims and settles in one step, so each returned view model already holds its
     * outcome.
     */
    private fun send(gift: Gift, claim: Result<Boolean>): SlotMachineResultViewModel {
        val slots = Proxy.newProxyInstance(SlotMachineRepository::class.java.classLoader, arrayOf(SlotMachineRepository::class.java)) { _, method, args ->
            // Functions that return Result carry a suffix in their JVM name and hand back its inner value.
            check(method.name.substringBefore('-') == "getSlotMachineReward") { "unexpected ${method.name}" }
            claims.add(args[0] as Bundle)
            Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(claim)
        } as SlotMachineRepository
        val user = Proxy.newProxyInstance(LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)) { _, method, _ ->
            error("unexpected ${method.name}")
        } as LocalStorage
        return SlotMachineResultViewModel(slots, user, gift).apply {
            sendGift()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun noGiftIsToldWithoutARequest() {
        // An empty id counts as no gift, and the view model checks it before making any request.
        val viewModel = send(Gift().apply { giftId = "" }, Result.success(true))
        assertEquals(true, viewModel.giftEmptyEvent.value)
        assertEquals(0, claims.size)
    }

    @Test
    fun aGiftIsClaimedByItsIdAndAFailureShowsTheNetworkMessage() {
        val claimed = send(Gift().apply { giftId = "gift-7" }, Result.success(true))
        // The claim carries the gift id under gift_uuid.
        assertEquals("gift-7", claims.single().getString("gift_uuid"))
        assertNull(claimed.giftEmptyEvent.value)
        // A successful claim marks the data as loaded and raises no empty-gift event.
        assertEquals(true, claimed.dataLoaded.value)

        // This second send appends to claims; the single() check above ran before it, so it still
        // held.
        val failed = send(Gift().apply { giftId = "gift-8" }, Result.failure(PoorNetworkException()))
        assertEquals(R.string.error_net_poor, failed.messageResId.value)
        // A failed claim shows the poor-network message and resets loading to false.
        assertEquals(false, failed.loading.value)
    }
}
