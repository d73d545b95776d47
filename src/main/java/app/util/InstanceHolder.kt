package app.util

import com.squareup.otto.Bus as MessageBus
import com.squareup.otto.ThreadEnforcer as ThreadPolicy

class InstanceHolder {

    companion object {

        private lateinit var bus: MessageBus

        // Callers reach the bus as properties too.
        val instance: MessageBus @JvmName("instance") get() = getInstance()
        val instanceThreadEnforcer: MessageBus @JvmName("instanceThreadEnforcer") get() = getInstanceThreadEnforcer()

        /**
         * Both getters give the one bus, so an event posted under either name reaches every
         * subscriber; posts come from any thread. It is created on the first call; the check and
         * set are synchronized.
         */
        fun getInstance(): MessageBus = getInstanceThreadEnforcer()

        @Synchronized
        fun getInstanceThreadEnforcer(): MessageBus {
            if (!::bus.isInitialized) {
                bus = MessageBus(ThreadPolicy.ANY)
            }

            return bus
        }
    }
}
