/*
 * Registers this device's Firebase Cloud Messaging token with the backend as a WorkManager job.
 * scheduleRegistration enqueues one unique, network-bound run. doWork needs a session token,
 * fetches the FCM token via TokenCompletionListener, and passes it to registerToken, which calls
 * the API only when the token changed.
 */
package fr.belsavel.belsavel.app.notifications

import android.content.Context
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.registerNotificationToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.Logger
import app.config.SessionPrefs
import app.config.AppSettings

class BelsavelRegistrationWorker(
    private val context: Context,
    private val workerParams: WorkerParameters,
    private val apiManager: ApiClient,
    private val sessionStore: SessionPrefs,
    private val settingsStore: AppSettings
) : CoroutineWorker(context, workerParams) {

    /**
     * Without a session token there is nothing to register, so the job fails before fetching the
     * FCM token.
     */
    override suspend fun doWork(): Result = if (!sessionStore.hasToken) {
        Result.failure()
    } else {
        // A null token from fetchFcmToken falls through to the run branch and fails the job.
        fetchFcmToken()?.let { token: String ->
            registerToken(token)
        } ?: kotlin.run {
            Result.failure()
        }
    }

    // Resumes with null when the token could not be fetched
    private suspend fun fetchFcmToken(): String? = suspendCoroutine {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompletionListener(it))
    }

    private suspend fun registerToken(token: String): Result = withContext(
        Dispatchers.IO
        ) {
        Logger.instance.logInfo("Tamed","FCM Registration Token : $token")

        // An unchanged token skips the API call, so repeat runs with the saved token succeed
        // immediately.
        if (token != settingsStore.getFcmToken()) {
            val bundle = Bundle()
            bundle.putString("fcm", token)


            val result = apiManager.registerNotificationToken(bundle)

            result.let { result ->

                if(result.isSuccess) {
                    // The token is saved only after a successful call, so a failed send leaves the
                    // old value and the next run sends again.
                    settingsStore.setFcmToken(token)
                }

                // Any exception on the result fails the job; otherwise control reaches success.
                result.exceptionOrNull()?.let {
                    Logger.instance.logError("Tamed","Sending FCM token to API failed", it)
                    return@withContext Result.failure()
                }
            }

        }

        Result.success()
    }

    companion object {

        fun scheduleRegistration(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(BelsavelRegistrationWorker::class.java)
                .setConstraints(constraints)
                .addTag("BELSAVEL_REGISTRATION_WORKER")
                .build()

            // REPLACE cancels any pending or running request under this name, so only the latest
            // scheduling runs.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork("BELSAVEL_REGISTRATION_WORKER", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
