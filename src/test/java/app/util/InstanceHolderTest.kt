/*
 * Checks that the shared event bus delivers a posted ComeFrom only to subscribers registered at
 * posting time. One listener registers, a worker thread posts, the listener unregisters through
 * the instance accessor, and a later post must not reach it.
 */
package app.util

import app.model4.ComeFrom
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstanceHolderTest {

    class Listener {
        val received = mutableListOf<String>()

        @Subscribe
        fun onComeFrom(event: ComeFrom) {
            received.add(event.comeFrom)
        }
    }

    @Test
    fun postedEventReachesRegisteredSubscribersOnly() {
        val registered = Listener()
        val unregistered = Listener()
        InstanceHolder.getInstance().register(registered)

        // Posted under the bus's other name, from a worker thread, as the services do.
        val worker = Thread { InstanceHolder.instanceThreadEnforcer.post(ComeFrom("foreground_user_sync")) }
        worker.start()
        // join makes the worker's post complete before the listener unregisters and before the
        // received lists are read.
        worker.join()
        InstanceHolder.instance.unregister(registered)
        InstanceHolder.getInstanceThreadEnforcer().post(ComeFrom("after"))

        assertEquals(listOf("foreground_user_sync"), registered.received)
        assertEquals(emptyList<String>(), unregistered.received)
    }
}
