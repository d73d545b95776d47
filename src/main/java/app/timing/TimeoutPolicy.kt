/*
 * Contract for a timeout setting whose enabled flag, duration and fraction may each be null, with
 * an optional suspending tick hook.
 */
package app.timing

import kotlin.time.Duration

interface TimeoutPolicy {
    fun isEnabled(): Boolean?
    fun getTimeout(): Duration?
    fun getFraction(): Double?

    suspend fun onTick() {}
}
