/*
 * Decides whether to ask for an in-app store review and runs that request through the Play review
 * API. shouldShowRating combines a remote flag, an in-memory switch and the time since the last
 * stored request. showRatingPrompt first fetches review info, then records the request time, turns
 * the switch off and launches the flow. Each Play task is bridged into the coroutine by a listener
 * that resumes it with a Result instead of throwing.
 */
package app.review

import android.app.Activity
import android.content.Context
import app.analytics2.AnalyticsManager
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.util.DateUtils
import app.util.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppReviewHelper(
    private val appContext: Context,
    private val settings: AppSettings
) {

    /**
     * Starts false in each instance; only enableRating sets it, and a successful info request
     * clears it again.
     */
    private var reviewEnabled = false
    private lateinit var reviewManager: ReviewManager

    fun initReviewManager() {
        reviewManager = ReviewManagerFactory.create(appContext)
    }

    fun enableRating() {
        reviewEnabled = true
    }

    fun shouldShowRating(context: Context): Boolean {
        val remoteConfigStore = RemoteConfigStore.getInstance(context)
        val shouldShowRateDialog = remoteConfigStore.getBoolean("has_app_rating_feature")
        // The threshold below works out to 56 * 2 + 9 = 121, so more than 121 days must have
        // passed; a request exactly 121 days old still gives false.
        val rateAppLastRequest = settings.getRateAppLastRequest()
        // -999 means the review has never been requested
        val shouldRequestReviewAgain = rateAppLastRequest == -999L
                || DateUtils.daysBetweenTodayAnd(Date(rateAppLastRequest)) > 56 * 2 + 9

        return shouldShowRateDialog && reviewEnabled && shouldRequestReviewAgain
    }

    suspend fun showRatingPrompt(
        activity: Activity,
        appSettings: AppSettings,
        analytics: AnalyticsManager
    ): Result<Unit> {

        // Creates the manager on first use, so callers need not call initReviewManager beforehand.
        if (!::reviewManager.isInitialized) initReviewManager()
        Logger.instance.logInfo("Tamed", "Requested app review")
        // On failure this returns early and leaves the stored time and reviewEnabled unchanged, so
        // the prompt can be tried again.
        val reviewInfo = requestReviewFlow().getOrElse { return Result.failure(it) }
        analytics.trackActionEvent("ask_app_rating_popup")
        // The time is stored before launch, so a failed launch still starts the 121-day wait.
        appSettings.setRateAppLastRequest(System.currentTimeMillis())
        reviewEnabled = false
        return launchReviewFlow(activity, reviewInfo)
    }

    private suspend fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Result<Unit> =
        suspendCoroutine { continuation ->
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(ReviewLaunchCallback(continuation))
        }

    private suspend fun requestReviewFlow(): Result<ReviewInfo> =
        suspendCoroutine { continuation ->
            reviewManager.requestReviewFlow().addOnCompleteListener(ReviewRequestCallback(continuation))
        }

    /**
     * Resumes the launch with success or the task's exception, and supplies a generic exception
     * when the task has none.
     */
    private class ReviewLaunchCallback<TResult>(private val continuation: Continuation<Result<Unit>>) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                continuation.resume(Result.success(Unit))
            } else {
                val exception = task.exception ?: Exception("Unknown exception on launch review flow")
                continuation.resume(Result.failure(exception))
            }
        }
    }

    /**
     * Same bridge for the info request; a successful result is cast to ReviewInfo.
     */
    private class ReviewRequestCallback<TResult>(private val continuation: Continuation<Result<ReviewInfo>>) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                val reviewInfo = task.result as ReviewInfo
                continuation.resume(Result.success(reviewInfo))
            } else {
                val exception = task.exception ?: Exception("Unknown exception on request review flow")
                continuation.resume(Result.failure(exception))
            }
        }
    }
}
