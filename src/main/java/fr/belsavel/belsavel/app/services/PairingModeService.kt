package fr.belsavel.belsavel.app.services

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.notification.NotificationFactory
import app.util.DeviceInfo
import app.util.Logger
import app.util.PendingIntentFlags
import app.util.PhoneSettingsChecker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A foreground service that manages pairing mode position update requests. As long as the service
 * is running we ask for positions of the phone. This service can be started using start()
 * and stopped using stop() in the companion object; start() ensures the service is not used if
 * either location services or permissions for location access are missing.
 */
class PairingModeService : Service() {

    /**
     * Exposes no methods. Binding only hands back this object.
     */
    inner class LocalBinder : Binder()
    private val binder = LocalBinder()
    /**
     * The provider that will be used to send requests to get the user's current location.
     */
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * Sets the parameters of the request to send to the Google Play Services API.
     */
    private fun createLocationRequest(): LocationRequest {
        // Asks for an update about every 5000 ms at high accuracy with no minimum distance, so
        // updates keep coming while the phone is stationary.
        return LocationRequest.Builder(5000L)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setMinUpdateDistanceMeters(0.0f)
            .build()
    }

    /** Create the pending intent that will be called when receiving the location update */
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(this, PairingModeLocationReceiver::class.java)
        // The request code 3598 and the intent are the same on every call. The PendingIntent built
        // in onDestroy therefore matches the one registered here, and removeLocationUpdates can
        // cancel it.
        return PendingIntent.getBroadcast(
            this, 3598, intent,
            PendingIntentFlags.getMutableFlags()
        )
    }

    /**
     * Both branches use notification id 45819376, so repeated calls update the same notification
     * instead of adding another.
     */
    private fun startForegroundNotification() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // In Android 10 and up you must specify which type of foreground service you are launching
            startForeground(
                45819376,
                NotificationFactory.createStatusNotification(
                    this,
                    getString(R.string.notification_title_paired_with_bike),
                    getString(R.string.notification_msg_paired_with_bike)
                ),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                45819376,
                NotificationFactory.createStatusNotification(
                    this,
                    getString(R.string.notification_title_paired_with_bike),
                    getString(R.string.notification_msg_paired_with_bike)
                )
            )
        }
    }

    /**
     * Uses LocationClient to set the
     * location parameters and to start location updates. Location updates are
     * treated with [PairingModeLocationReceiver] as the data of the
     * intent given when requesting updates. If we have not been given permission,
     * we stop the service.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        Logger.instance.logVerbose(
            "Tamed",
            "PairingModeService.startRequestLocationUpdates"
        )

        // Without permission the service stops itself instead of requesting updates.
        if (DeviceInfo.getInstance(this).hasLocationPermissions()) {
            locationClient = LocationServices.getFusedLocationProviderClient(this)
            locationClient?.requestLocationUpdates(createLocationRequest(), createPendingIntent())
        } else {
            shutdown()
        }
    }

    /**
     * Terminates the foreground service.
     */
    private fun shutdown() {
        // Removes the notification before stopping so it does not outlive the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        // don't start the service if it's not safe to do so
        if (PhoneSettingsChecker.instance.isLocationServiceEnabled(this) &&
            DeviceInfo.getInstance(this).hasAllLocationPermissions()
        ) {
            startForegroundNotification()
            // running is set only when the service really went to the foreground; start() and
            // stop() both consult it.
            running.set(true)
        }
        Logger.instance.logVerbose("Tamed", "PairingModeService.onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.instance.logVerbose("Tamed", "PairingModeService.onDestroy()")
        // If updates were never requested, locationClient is null and nothing is removed.
        locationClient?.removeLocationUpdates(createPendingIntent())
        locationClient = null
        // Cleared so a later start() can launch the service again.
        running.set(false)
    }

    /**
     * Only start location updates if it's safe to do so (i.e, we are actually able to retrieve the
     * user's location). Stop otherwise.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.instance.logVerbose("Tamed", "PairingModeService.onStartCommand()")

        // don't start the service if it's not safe to do so
        if (PhoneSettingsChecker.instance.isLocationServiceEnabled(this) &&
            DeviceInfo.getInstance(this).hasAllLocationPermissions()
        ) {
            // Runs before the action is checked because stop() also delivers its intent through
            // startForegroundService, and Android expects startForeground after such a start, even
            // when the intent only asks to shut down.
            startForegroundNotification()
            if (intent?.action == Intent.ACTION_SHUTDOWN) {
                Logger.instance.logVerbose(
                    "Tamed",
                    "PairingModeService.onStartCommand() STOP from " +
                        intent.getStringExtra("from")
                )
                shutdown()
            } else {
                Logger.instance.logVerbose(
                    "Tamed",
                    "PairingModeService.onStartCommand() START " +
                        "startId = $startId from ${intent?.getStringExtra("from")}"
                )
                startLocationUpdates()
            }
        } else {
            shutdown()
        }
        // After the system kills the service it may recreate it with a null intent. A null intent
        // has no action, so it takes the start branch.
        return START_STICKY
    }

    companion object {
        /**
         * start() and stop() post their work to the main thread, so their checks of running run
         * one after another on the main looper.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        private var running = AtomicBoolean(false)

        fun start(context: Context, from: String) {
            mainHandler.post { startForegroundServiceSafely(context, from) }
        }

        private fun startForegroundServiceSafely(context: Context, from: String) {
            // Nothing happens when the service is already running.
            if (!running.get()) {
                try {
                    // don't start the service if it's not safe to do so
                    if (PhoneSettingsChecker.instance.isLocationServiceEnabled(context) &&
                        DeviceInfo.getInstance(context).hasAllLocationPermissions()
                    ) {
                        val workIntent = Intent(context, PairingModeService::class.java)
                        workIntent.putExtra("from", from)
                        ContextCompat.startForegroundService(context, workIntent)
                    }
                } catch (e: IllegalStateException) {
                    // Thrown when the foreground service cannot be started while the app is in background
                    Logger.instance.logError(
                        "Tamed",
                        "PairingModeService.startForegroundService()",
                        e
                    )
                    // Records the app standby bucket along with the exception to help explain why
                    // the start was refused.
                    Firebase.crashlytics.apply {
                        setCustomKey(
                            "app_standby_bucket",
                            DeviceInfo.getInstance(context).getAppStandbyBucket()
                        )
                        recordException(e)
                    }
                }
            }
        }

        fun stop(context: Context, from: String) {
            mainHandler.post { sendShutdownIntent(context, from) }
        }

        private fun sendShutdownIntent(context: Context, from: String) {
            // A stop request is ignored when the service is not marked as running.
            if (running.get()) {
                val workIntent = Intent(context, PairingModeService::class.java)
                workIntent.action = Intent.ACTION_SHUTDOWN
                workIntent.putExtra("from", from)
                try {
                    ContextCompat.startForegroundService(context, workIntent)
                } catch (e: IllegalStateException) {
                    // Thrown when the foreground service cannot be started while the app is in background
                    Logger.instance.logError(
                        "Tamed",
                        "PairingModeService.sendShutdownIntent()",
                        e
                    )
                    context.stopService(Intent(context, PairingModeService::class.java))
                }
            }
        }
    }
}
