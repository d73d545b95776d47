package app.util

import com.squareup.otto.Bus as MessageBus
import com.squareup.otto.ThreadEnforcer as ThreadPolicy

class InstanceHolder {

    companion object {

        private lateinit var mainBus: MessageBus
        private lateinit var anyThreadBus: MessageBus

        // Callers reach the same two buses as properties too.
        val instance: MessageBus @JvmName("instance") get() = getInstance()
        val instanceThreadEnforcer: MessageBus @JvmName("instanceThreadEnforcer") get() = getInstanceThreadEnforcer()

        /**
         * Each getter creates its bus on the first call and returns that same instance afterwards.
         * The check and set are not synchronized.
         */
        fun getInstance(): MessageBus {
            if (!::mainBus.isInitialized) {
                mainBus = MessageBus()
            }

            return mainBus
        }

        fun getInstanceThreadEnforcer(): MessageBus {
            if (!::anyThreadBus.isInitialized) {
                anyThreadBus = MessageBus(ThreadPolicy.ANY)
            }

            return anyThreadBus
        }
    }
}
