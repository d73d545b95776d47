/*
 * Checks SlotMachineDeliveryViewModel's validation before it sends the delivery details for a won
 * gift. A proxy of the slot machine repository accepts only deliverSlotMachineGift, records each
 * Bundle it gets into sent and answers with the given Result; the local storage proxy rejects any
 * call. The submit extension passes seven form fields by position to validateAndSubmit and drains
 * the main looper, so each assertion sees the finished outcome. A refused form must leave sent
 * empty, and that is how the tests prove no request was made.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery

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

/** Delivering a won gift: the fields its mode needs are checked before the details are sent. */
@RunWith(RobolectricTestRunner::class)
class SlotMachineDeliveryViewModelTest {

    /**
     * Every Bundle the view model tried to send, across all view models of one test.
     */
    private val sent = mutableListOf<Bundle>()

    /**
     * Each call builds a view model over a new gift with id gift-1 and the given delivery mode;
     * delivery defaults to success.
     */
    private fun viewModel(mode: Gift.DeliveryMode, delivery: Result<Boolean> = Result.success(true)): SlotMachineDeliveryViewModel {
        val slots = Proxy.newProxyInstance(SlotMachineRepository::class.java.classLoader, arrayOf(SlotMachineRepository::class.java)) { _, method, args ->
            // Functions that return Result carry a suffix in their JVM name and hand back its inner value.
            check(method.name.substringBefore('-') == "deliverSlotMachineGift") { "unexpected ${method.name}" }
            sent.add(args[0] as Bundle)
            // Unwraps the given Result to its inner value, as the compiled Result-returning
            // function hands back to its caller.
            Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(delivery)
        } as SlotMachineRepository
        val user = Proxy.newProxyInstance(LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)) { _, method, _ ->
            error("unexpected ${method.name}")
        } as LocalStorage
        return SlotMachineDeliveryViewModel(slots, user, Gift().apply { giftId = "gift-1"; this.mode = mode })
    }

    /**
     * fields must hold at least seven values, or the indexing throws; judging by the Bundle
     * checks, the first is the email and the seventh the city.
     */
    private fun SlotMachineDeliveryViewModel.submit(vararg fields: String?) = apply {
        validateAndSubmit(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6])
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEmailGiftNeedsAWellFormedEmail() {
        // An empty email gets the fill-in message and a malformed one the format message; neither
        // view model sends anything.
        assertEquals(R.string.text_please_fill_in_fields, viewModel(Gift.DeliveryMode.email).submit("", null, null, null, null, null, null).messageResId.value)
        assertEquals(R.string.text_please_check_email_format, viewModel(Gift.DeliveryMode.email).submit("ann@", null, null, null, null, null, null).messageResId.value)
        assertEquals(0, sent.size)

        // A well-formed email is sent with the gift id, delivery_wanted as the string "true" and
        // the email.
        val delivered = viewModel(Gift.DeliveryMode.email).submit("ann@example.org", null, null, null, null, null, null)
        assertEquals(true, delivered.emailDeliveredEvent.value)
        assertEquals("gift-1", sent.single().getString("gift_uuid"))
        assertEquals("true", sent.single().getString("delivery_wanted"))
        assertEquals("ann@example.org", sent.single().getString("email"))
        // The email mode puts no postal field in the Bundle, so city reads back as null.
        assertNull(sent.single().getString("city"))
    }

    @Test
    fun aPostalGiftNeedsTheAddressAndAFailedSendShowsTheNetworkMessage() {
        // In the postal mode an empty city is refused like a missing field, even though the fifth
        // field may stay null.
        val missingCity = viewModel(Gift.DeliveryMode.postal_and_email).submit("ann@example.org", "Ann", "Lee", "1 rue Haute", null, "75001", "")
        assertEquals(R.string.text_please_fill_in_fields, missingCity.messageResId.value)
        assertEquals(0, sent.size)

        // Every required field is present, so the Bundle is sent, but the failed Result keeps
        // emailDeliveredEvent unset.
        val failed = viewModel(Gift.DeliveryMode.postal_and_email, Result.failure(PoorNetworkException()))
            .submit("ann@example.org", "Ann", "Lee", "1 rue Haute", null, "75001", "Paris")
        // sent.single() holds because the refused submission above sent nothing.
        assertEquals("Paris", sent.single().getString("city"))
        assertEquals("ann@example.org", sent.single().getString("email"))
        assertNull(failed.emailDeliveredEvent.value)
        assertEquals(R.string.error_net_poor, failed.messageResId.value)
    }
}
