package app.util

import bus.MessageBus
import bus.ThreadPolicy

class InstanceHolder {

    companion object {

        private lateinit var instance: MessageBus
        private lateinit var instanceThreadEnforcer: MessageBus

        /**
         * Each getter creates its bus on the first call and returns that same instance afterwards.
         * The check and set are not synchronized.
         */
        fun getInstance(): MessageBus {
            if (!::instance.isInitialized) {
                instance = MessageBus()
            }

            return instance
        }

        fun getInstanceThreadEnforcer(): MessageBus {
            if (!::instanceThreadEnforcer.isInitialized) {
                instanceThreadEnforcer = MessageBus(ThreadPolicy.ANY)
            }

            return instanceThreadEnforcer
        }
    }
}
