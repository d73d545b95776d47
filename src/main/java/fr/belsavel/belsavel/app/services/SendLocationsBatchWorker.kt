/*
 * Uploads the locally stored location records as one batch when enough have built up, or when the
 * oldest has waited long enough, then removes the uploaded records from the store. doWork reads a
 * minimum batch size from the input data, loads the locations from MatchStore, and may lower that
 * minimum to zero based on the first entry's date. It sends the batch through ApiClient and
 * deletes as many stored entries as the success value reports. Network and server errors ask
 * WorkManager to retry, an unauthorized error ends the work as failed, and every other outcome
 * reports success.
 */
package fr.belsavel.belsavel.app.services

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.api.ApiClient
import app.api.sendLocations

import wa.MatchStore

import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException

import org.json.JSONException

import app.util.Logger
import app.util.DateUtils

class SendLocationsBatchWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    companion object {
        private const val TAG = "Tamed"
        const val EXTRA_MIN_COUNT = "extra_min_count"
    }

    private val appContext = context

    /**
     * Sends the stored location objects to the backend and deletes the sent ones from the db.
     */
    override fun doWork(): Result {
        Logger.debug(TAG, "SendLocationsBatchTask.doInBackground")

        // Only send location data after having collected a minimum amount
        val minCountDefaultValue = 50
        // -1 marks an absent key, so an explicit -1 in the input also falls back to the default of
        // 50.
        var minCount = inputData.getInt(EXTRA_MIN_COUNT, -1)
        if (minCount == -1) {
            minCount = minCountDefaultValue
        }

        val matchStore = MatchStore.getInstance(appContext)

        // Get the location collection
        val locations = matchStore.loadLocations()

        // With an empty store nothing is sent and the work reports success.
        if (locations.length() > 0) {
            try {
                // Is the oldest location > ~4h?
                val oldestLocation = locations.getJSONObject(0)
                // A missing or non-string date throws JSONException, which is logged below and
                // leaves minCount unchanged.
                val oldestLocationDateString = oldestLocation.getString("date")
                Logger.debug(TAG, "SendLocationsBatchTask  oldestLocation time = $oldestLocationDateString")
                val now = System.currentTimeMillis()
                val date = DateUtils.parseDateTimeWithZone(oldestLocationDateString)
                // 14400000 ms is 4 hours (4 × 3600 × 1000). A date that fails to parse counts as
                // time 0, so its age is huge and the batch is sent at once. Example: 30 entries,
                // the first dated 5 hours ago, gives minCount 0, so all 30 are sent.
                if (now - (date?.time ?: 0L) >= 14400000L) {
                    minCount = 0
                }
            } catch (e: JSONException) {
                Logger.error(TAG, "SendLocationsBatchTask JSONException", e)
            }
            // Have we collected at least [minCount] entries?
            if (locations.length() >= minCount) {
                // Reached only when the count meets minCount. For example, 30 fresh entries
                // against the default 50 skip the upload and still report success.
                val result = ApiClient.getInstance(appContext).sendLocations(locations)

                // Delete the sent location objects
                if (result.isSuccess) {
                    // The success value is the number of stored entries to delete.
                    val sentCount = result.getOrThrow()
                    MatchStore.getInstance(appContext).deleteLocations(sentCount)
                }

                // A failure whose type matches no branch below falls through to success, so that
                // batch is not retried.
                val e = result.exceptionOrNull()
                if (e != null) {
                    when (e) {
                        is BadRequestException -> {
                            Logger.error(TAG, "SendLocationsBatchTask BadRequestException", e)
                            return Result.retry()
                        }
                        is ApiException -> {
                            Logger.error(TAG, "SendLocationsBatchTask ApiException", e)
                            return Result.retry()
                        }
                        is NoInternetConnectionException -> {
                            Logger.error(TAG, "SendLocationsBatchTask NoInternetConnectionException", e)
                            return Result.retry()
                        }
                        is PoorNetworkException -> {
                            Logger.error(TAG, "SendLocationsBatchTask PoorNetworkException", e)
                            return Result.retry()
                        }
                        is UnauthorizedException -> {
                            // No retry here, so WorkManager will not run this request again.
                            return Result.failure()
                        }
                    }
                }
            }
        }
        return Result.success()
    }

}
