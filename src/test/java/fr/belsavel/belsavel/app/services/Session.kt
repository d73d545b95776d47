package fr.belsavel.belsavel.app.services

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import backend.BackendServer
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Sends one request to the backend stand-in as [token]'s user and returns the reply's body. */
fun BackendServer.call(method: String, path: String, token: String?, body: JSONObject? = null): String {
    val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    token?.let { connection.setRequestProperty("Authorization", "Token $it") }
    if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
    }
    return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
        ?.bufferedReader()?.readText().orEmpty()
}

/** Runs a worker as WorkManager would: made by the app's worker factory, then started. */
fun Context.runWorker(worker: Class<out ListenableWorker>, input: Data = Data.EMPTY, meanwhile: () -> Unit = {}): ListenableWorker.Result {
    val factory = (applicationContext as Configuration.Provider).workManagerConfiguration.workerFactory
    val future = factory.createWorkerWithDefaultFallback(this, worker.name, workerParameters(input))!!.startWork()
    // The test thread is the main thread: what the work posts to it runs while the test waits.
    val end = System.currentTimeMillis() + 20_000
    while (!future.isDone && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        meanwhile()
        Thread.sleep(10)
    }
    return future.get(1, TimeUnit.SECONDS)
}
