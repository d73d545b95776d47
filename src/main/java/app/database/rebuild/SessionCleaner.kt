/*
 * Ends a user session. logOut first asks the server to disconnect when a token is stored, then
 * calls cleanUp to wipe local state. cleanUp cancels match start reminders, stops pairing mode,
 * refreshes widgets, clears the preference stores, deletes stored data and web cookies, and logs a
 * cleanup event. Last of all, it tells the application that the session is cleared.
 */
package app.database.rebuild

import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.api.disconnect
import app.config.AppSettings
import app.config.DebugPreferences
import app.config.EventPreferences
import app.config.PassengerPositionPreferences
import app.config.PostOnboardingPreferences
import app.config.SessionPrefs
import app.notification.NotificationFactory
import app.review.WidgetUtils
import app.ride.ApiDataSource
import app.ride.ApplicantService
import fr.belsavel.belsavel.app.services.PairingModeService
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SessionCleaner(
    private val context: Context,
    private val apiManager: ApiClient,
    private val matchRepository: ApplicantService,
    private val accountRepository: ApiDataSource,
    private val analyticsManager: AnalyticsManager,
    private val sessionStore: SessionPrefs,
    private val settingsStore: AppSettings,
    private val postOnboardingEventStore: PostOnboardingPreferences
) : SessionLifecycle {

    override suspend fun logOut(origin: String) {
        // The whole logout, including cleanUp, runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val token = sessionStore.token
            // A null or empty token skips the server call, so only local cleanup happens. The
            // origin goes to the disconnect call under come_from.
            if (!token.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("come_from", origin)
                disconnect(apiManager, bundle)
            }

            // This runs whether or not the disconnect call was made.
            cleanUp(origin)
        }
    }

    /**
     * When called directly rather than through logOut, this runs on the caller's dispatcher.
     */
    override suspend fun cleanUp(origin: String) {
        // Each cached applicant's id identifies one match start reminder to cancel.
        for (match in matchRepository.getCachedApplicants()) {
            NotificationFactory.cancelMatchStartReminderNotification(context, match.id)
        }

        PairingModeService.stop(context, "SessionStore")

        WidgetUtils.updateWidgets(context)

        // session
        sessionStore.clearSession()
        // Besides the injected session, settings and post-onboarding stores, three singleton
        // preference stores obtained from the context are cleared.
        settingsStore.clearAll()
        PassengerPositionPreferences.getInstance(context).clear()
        DebugPreferences.getInstance(context).clear()
        EventPreferences.getInstance(context).clear()
        postOnboardingEventStore.clear()

        accountRepository.deleteAllData()

        // With a null callback, cookie removal gives no completion notice. flush then writes the
        // cookie store's current state to persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // The event carries the same origin under come_from as the disconnect bundle does.
        val properties = JSONObject()
        properties.put("come_from", origin)
        analyticsManager.trackActionEvent("cleanup", properties)

        // This is called last, after every store above has been cleared.
        BelsavelApplication.getInstance().onSessionCleared()
    }
}
