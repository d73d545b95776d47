package fr.belsavel.belsavel.app.services

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors

/** The parameters that WorkManager hands a worker it starts, with [input] as its input data. */
fun workerParameters(input: Data = Data.EMPTY): WorkerParameters {
    val executor = Executors.newSingleThreadExecutor()
    return WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> error("no progress here") },
        // As WorkManager's test driver does: the worker goes to the foreground at once.
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } })
}
