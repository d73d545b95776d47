/*
 * Collects a short burst of location fixes as a WorkManager job and stores those that differ
 * enough from the last stored fix. startWork fails the work when fine-location permission is
 * missing or the device location mode is "off". Otherwise it requests up to five balanced-power
 * updates on the main looper. Each batch handed to the callback is filtered on an IO coroutine
 * against the last location in MatchStore, and the future is then completed with success. The
 * first batch to finish settles the future; later batches still run the filter, but their
 * completer.set has no effect.
 */
package fr.belsavel.belsavel.app.services

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.text.format.DateUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wa.MatchStore
import app.util.DeviceInfo
import app.util.Logger
import java.util.concurrent.TimeUnit

/**
 * appContext is kept for permission checks, DeviceInfo and MatchStore access across the
 * asynchronous callback.
 */
class LocationListenableWorker(private val appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    /**
     * Returns a future at once. Its result is set later from the location callback, or immediately
     * when a check fails.
     */
    @SuppressLint("MissingPermission")
    override fun startWork(): ListenableFuture<Result> {
        Logger.debug(
            "Tamed",
            "LocationListenableWorker.startWork()"
        )
        return CallbackToFutureAdapter.getFuture { completer ->
            if (hasFineLocationPermission()) {
                // The location mode is compared as a string, so any value other than "off" lets
                // the request go ahead.
                if (DeviceInfo.getInstance(appContext).getLocationMode() != "off") {
                    // Updates arrive on the main looper, so the callback runs there and hands the
                    // store writes to a coroutine.
                    LocationServices.getFusedLocationProviderClient(appContext)
                        .requestLocationUpdates(
                            createLocationRequest(),
                            createLocationCallback(completer),
                            Looper.getMainLooper()
                        )
                } else {
                    Logger.debug(
                        "Tamed",
                        "LocationListenableWorker STOP because LocationMode=off"
                    )

                    completer.set(Result.failure())
                }
            } else {
                Logger.debug(
                    "Tamed",
                    "LocationListenableWorker STOP because locationPermission=off"
                )

                completer.set(Result.failure())
            }
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant counts as no permission.
     */
    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each delivered batch goes straight to insertLocation with the same completer, so every batch
     * tries to complete the one future.
     */
    @SuppressLint("MissingPermission")
    private fun createLocationCallback(
        completer: CallbackToFutureAdapter.Completer<Result>
    ): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Logger.debug(
                    "Tamed",
                    "LocationListenableWorker location $locationResult"
                )

                insertLocation(
                    locationResult.locations,
                    completer
                )
            }
        }
    }

    private fun insertLocation(
        locations: List<Location>,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // GlobalScope is not tied to the worker, so the writes continue even if the work is
        // stopped.
        GlobalScope.launch {
            // Store access runs on the IO dispatcher. Success is set only after the whole list has
            // been processed.
            withContext(Dispatchers.IO) {
                Logger.debug(
                    "Tamed",
                    "LocationListenableWorker.insertLocation ${locations.size}"
                )

                locations.forEach { location ->
                    Logger.debug(
                        "Tamed",
                        "LocationListenableWorker.insertLocation($location)"
                    )

                    // The last location is reread for every item, so a fix inserted earlier in
                    // this batch becomes the reference for the next one.
                    val lastLocation = MatchStore
                        .getInstance(appContext)
                        .getLastLocation()

                    // With nothing stored yet, the fix is inserted unconditionally.
                    if (lastLocation == null) {
                        MatchStore
                            .getInstance(appContext)
                            .insertLocation(location)
                    } else {
                        // Movement is the sum of absolute latitude and longitude differences in
                        // degrees, not metres. For example, 0.0006 in latitude plus 0.0005 in
                        // longitude gives 0.0011.
                        val delta =
                            Math.abs(lastLocation.getLatitude() - location.latitude) + Math.abs(lastLocation.getLongitude() - location.longitude)

                        // The comparison is strict, so a delta of exactly 0.001 counts as not
                        // moved.
                        val distanceChanged = delta > 0.001

                        // A location that has not moved is still stored once the last one is
                        // older than an hour; a negative gap counts as recent.
                        val lastLocationIsNotTooOld =
                            (location.time - lastLocation.getTime()) <= DateUtils.HOUR_IN_MILLIS

                        // For example, an unmoved fix 61 minutes after the stored one is inserted,
                        // while one 59 minutes after is skipped.
                        if (distanceChanged || !lastLocationIsNotTooOld) {
                            MatchStore
                                .getInstance(appContext)
                                .insertLocation(location)

                            Logger.debug(
                                "Tamed",
                                "LocationListenableWorker.insertLocation(true)"
                            )
                        } else {
                            Logger.debug(
                                "Tamed",
                                "LocationListenableWorker.insertLocation(false)"
                            )
                        }
                    }
                }
            }

            Logger.debug(
                "Tamed",
                "LocationListenableWorker.completer.set(Result.success())"
            )

            // Success is reported even when every location in the batch was skipped.
            completer.set(Result.success())
        }
    }

    /**
     * Asks for a fix every 30 seconds at balanced power, ending after five updates or six minutes.
     * Five updates at 30 seconds take about two and a half minutes, well inside the expiry. A
     * smallest displacement of 0 applies no distance filter.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

            interval = TimeUnit.SECONDS.toMillis(30)

            // Equal to interval, so fixes requested by other apps are not delivered faster than
            // every 30 seconds.
            fastestInterval = interval
            numUpdates = 5
            expirationDuration = TimeUnit.MINUTES.toMillis(6)
            smallestDisplacement = 0.0f
        }
    }
}
