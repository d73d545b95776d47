/*
 * Sets up process-wide services and reacts to the whole app entering or leaving the foreground.
 * onCreate stores a static handle and, outside the Ixsafen process, registers a process lifecycle
 * observer and starts analytics and payment options. On resume, a user data sync runs when a
 * cached ride exists and the user is logged in, and a foreground event is always posted.
 */
package fr.belsavel.belsavel.app.ui

import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.util.InstanceHolder
import app.util.Logger
import app.ride.RegularRideRepository
import app.sync.SyncCoordinator
import app.analytics2.AnalyticsManager
import app.config.SessionPrefs
import app.model4.ComeFrom
import events.AppInForegroundEvent as ForegroundEvent
import notification.PaymentOptions
import com.amplitude.experiment.ExperimentClient
import com.amplitude.android.Amplitude
import com.google.firebase.FirebaseApp
import com.ixsafen.android.sdk.capture.Ixsafen
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BelsavelApplication : InjectableApplication(), Configuration.Provider {

    companion object {
        lateinit var amplitude: Amplitude
        lateinit var experiment: ExperimentClient

        /** The remote configuration that screens read flags from: the experiment client's variants. */
        fun remoteConfig(): ExperimentClient = experiment

        /**
         * Reading this through getInstance before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var current: BelsavelApplication

        /** The running Application, for the code that the component doesn't inject. */
        fun getInstance(): BelsavelApplication = current
    }

    @Inject
    lateinit var regularRideRepository: RegularRideRepository

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    @Inject
    lateinit var userSyncInteractor: SyncCoordinator

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var sessionPrefs: SessionPrefs

    /**
     * These are process-wide events from ProcessLifecycleOwner, so they fire for the app as a
     * whole rather than for each activity. Every other event is ignored.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onAppInForeground()
            Lifecycle.Event.ON_PAUSE -> onAppInBackground()
            else -> {}
        }
    }

    /**
     * WorkManager then builds workers through the injected factory, so this reads a lateinit field
     * that must already be set.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(hiltWorkerFactory)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the process check, so getInstance also works in the SDK process.
        current = this
        // The Ixsafen SDK runs in its own process; only Firebase is set up there.
        if (Ixsafen.isIxsafenProcess(this)) {
            FirebaseApp.initializeApp(this)
            // Returning here means the SDK process gets no lifecycle observer, analytics or
            // payment setup.
            return
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        analyticsManager.init(this)
        PaymentOptions.init(this)
    }

    private fun onAppInForeground() {
        Logger.instance.logVerbose("Tamed", "BelsavelApplication.onAppInForeground()")
        if (regularRideRepository.getCachedRide().isSuccess && userSyncInteractor.isLoggedIn()) {
            // The sync runs in a coroutine, so the ForegroundEvent below is posted without waiting
            // for it.
            MainScope().launch {
                userSyncInteractor.syncAll().onFailure { error ->
                    if (error is UnauthorizedException) {
                        // Only an UnauthorizedException leads to a post; any other failure is
                        // dropped here.
                        InstanceHolder.getInstance().post(ComeFrom("foreground_user_sync"))
                    }
                }
            }
        }
        InstanceHolder.getInstance().post(ForegroundEvent())
    }

    /** Told by SessionCleaner once a signed-out session's stores, cookies and analytics are cleared. */
    fun onSessionCleared() {
        Logger.instance.logVerbose("Tamed", "BelsavelApplication.onSessionCleared()")
    }

    private fun onAppInBackground() {
        // Going to the background only logs; nothing is saved or cancelled.
        Logger.instance.logVerbose("Tamed", "BelsavelApplication.onAppInBackground()")
    }
}
