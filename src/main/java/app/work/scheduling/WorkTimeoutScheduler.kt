/*
 * Runs the launcher for a work token after a delay, 90 minutes by default, unless cancelWork
 * removes it first. A lock-guarded map from token to its pending runnable lets a cancellation find
 * the exact runnable that was scheduled.
 */
package app.work.scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class WorkTimeoutScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

    fun cancelWork(token: StartStopToken) {
        synchronized(lock) {
            // The map entry is removed under the lock, but the scheduler is cancelled outside it.
            // An unknown token does nothing.
            pendingRunnables.remove(token)
        }?.let { runnableScheduler.cancel(it) }
    }

    fun scheduleWork(token: StartStopToken) {
        val runnable = Runnable { launchWork(token) }
        synchronized(lock) {
            pendingRunnables[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    private fun launchWork(token: StartStopToken) {
        launcher.c(token, 3)
    }

}
