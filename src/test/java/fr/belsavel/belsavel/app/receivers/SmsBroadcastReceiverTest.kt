/*
 * Sends SMS-retrieved broadcasts with a status and message, and collects the verification codes
 * the receiver posts on the shared event bus. The listener registers when the test instance is
 * built and unregisters after each test.
 */
package fr.belsavel.belsavel.app.receivers

import android.content.Intent
import android.os.Looper
import app.model4.SmsReceiverEvent
import app.util.InstanceHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val codes = mutableListOf<String>()
    private val listener = object {
        @Subscribe
        fun onSms(event: SmsReceiverEvent) {
            codes.add(event.code)
        }
    }.also { InstanceHolder.getInstance().register(it) }

    @After
    fun unregister() = InstanceHolder.getInstance().unregister(listener)

    private fun retrieved(statusCode: Int, message: String?) {
        // The Status parcelable travels as an extra. Idling runs the receiver on the main looper
        // before assertions.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(statusCode))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCodeOfARetrievedSmsIsPosted() {
        // Only the digits of the code are expected to be posted, as a string.
        retrieved(CommonStatusCodes.SUCCESS, "<#> Your verification code is 4821 FA+9qCX9VSu")
        assertEquals(listOf("4821"), codes)
    }

    @Test
    fun aTimeoutOrAnSmsWithoutCodePostsNothing() {
        retrieved(CommonStatusCodes.TIMEOUT, null)
        // A success whose text has no code posts nothing, just as a timeout with a null message
        // does.
        retrieved(CommonStatusCodes.SUCCESS, "<#> no code here")
        assertEquals(emptyList<String>(), codes)
    }
}
