/*
 * Requests location permission in the foreground or background mode each subclass chooses, shows
 * an explanatory dialog when the system asks for one, and reads the fused provider's last known
 * location for onLocationReceived. onCreate registers the launcher; onViewCreated checks Play
 * Services and then either requests permission or reads the location directly; the launcher
 * callback reports the answer and reads the location again. The inherited recordSessionUtils flag
 * is set before each launch and cleared on the answer or on a failed launch.
 */
package fr.belsavel.belsavel.app.ui.screens

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import app.ui.base.AppVisibility
import app.ui.base.ScreenFragment
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.callbacks2.DialogListener
import com.google.android.gms.location.LocationServices
import app.util.DeviceInfo
import app.util.Logger

abstract class BaseLocationPermissionsFragment : ScreenFragment() {
    /**
     * Registered in onCreate; used both for the single background request and for the
     * coarse-plus-fine pair.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Outcome of the Play Services check in onViewCreated; when false, no request is made and no
     * location is read.
     */
    private var locationReady: Boolean = false

    /**
     * On Android Q and later, background gets its own text; fine location gets the "precise" text
     * when coarse is already granted, otherwise the foreground text; any other permission gets the
     * combined text, which is the only one below Q.
     */
    private fun showRationaleDialog(permission: String) {
        val tag: String
        val title: Int
        val description: Int
        val image: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (permission == ACCESS_BACKGROUND_LOCATION) {
                tag = "LocationPermissionBackgroundDialog"
                title = R.string.location_permission_background_title
                description = R.string.location_permission_background_description
                image = R.drawable.img_permission_background_location
            } else {
                if (permission == ACCESS_FINE_LOCATION) {
                    if (DeviceInfo.getInstance(requireContext()).hasCoarseLocationPermission()) {
                        tag = "LocationPermissionForegroundPreciseDialog"
                        title = R.string.location_permission_foreground_precise_title
                        description = R.string.location_permission_foreground_precise_description
                    }
                    else {
                        tag = "LocationPermissionForegroundDialog"
                        title = R.string.location_permission_foreground_title
                        description = R.string.location_permission_foreground_description
                    }
                } else {
                    tag = "LocationPermissionForegroundBackgroundDialog"
                    title = R.string.location_permission_foreground_background_title
                    description = R.string.location_permission_foreground_background_description
                }
                image = R.drawable.img_permission_location
            }
        } else {
            tag = "LocationPermissionForegroundBackgroundDialog"
            title = R.string.location_permission_foreground_background_title
            description = R.string.location_permission_foreground_background_description
            image = R.drawable.img_permission_location
        }
        // An IllegalStateException while building or showing the dialog is swallowed, so no dialog
        // appears and no callback runs.
        try {
            val dialog = InfoDialog.newInstance(title, description, false, positiveButtonRes = R.string.permission_accept, imageRes = image)
            dialog.setListener(object: DialogListener {
                override fun onConfirm() {
                    // Confirming after the fragment is detached does nothing; otherwise only the
                    // permission passed in is requested.
                    if(isAdded) {
                        try{
                            // The flag is cleared in the launcher callback, or in the catch below
                            // if the launch throws.
                            recordSessionUtils.setPermissionRequestInProgress(true)
                            requestPermissionLauncher.launch(arrayOf(permission))
                        }
                        catch (e: IllegalStateException) {
                            recordSessionUtils.setPermissionRequestInProgress(false)
                            onPermissionDenied()
                            Firebase.crashlytics.recordException(e)
                        }
                    }
                }
            })
            analyticsManager.logScreen(tag)
            dialog.show(childFragmentManager, "dialog")
        }
        catch (e: IllegalStateException) {
            // Do nothing
        }
    }

    /**
     * Called on a denied answer or when launching the request throws; does nothing by default.
     */
    open fun onPermissionDenied() {

    }

    /**
     * The code here only ever passes true.
     */
    open fun onLocationPermissionResult(granted: Boolean) {

    }

    @SuppressLint("InlinedApi")
    fun requestLocationPermission(locationPermissionRequest: AppVisibility) {
        // With permission already held, a Background request also needs background permission; if
        // that is missing, a dialog or request is started and the method returns with no result
        // yet; otherwise it reports true and reads the location.
        if (activity != null) {
            val deviceInfo = DeviceInfo.getInstance(requireContext())
            val hasPermissions = deviceInfo.hasLocationPermissions()
            if (hasPermissions) {
                if (locationPermissionRequest == AppVisibility.Background) {
                    val hasPermission: Boolean = DeviceInfo.getInstance(requireContext()).hasBackgroundLocationPermission()
                    if (!hasPermission) {
                        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION)
                        if (shouldShowRequestPermissionRationale) {
                            showRationaleDialog(ACCESS_BACKGROUND_LOCATION)
                        } else {
                            try {
                                recordSessionUtils.setPermissionRequestInProgress(true)
                                requestPermissionLauncher.launch(arrayOf(ACCESS_BACKGROUND_LOCATION))
                            }
                            catch (e: IllegalStateException) {
                                recordSessionUtils.setPermissionRequestInProgress(false)
                                onPermissionDenied()
                                Firebase.crashlytics.recordException(e)
                            }
                        }
                        return
                    }
                }

                onLocationPermissionResult(true)
                requestLastLocation()
            }
            else if (locationPermissionRequest == AppVisibility.Foreground) {
                val fineLocation = shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)
                if (fineLocation) {
                    showRationaleDialog(ACCESS_FINE_LOCATION)
                } else {
                    val coarseLocation = shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION)
                    // A rationale for coarse also shows the fine-location dialog, which asks for
                    // fine location alone.
                    if (coarseLocation) {
                        showRationaleDialog(ACCESS_FINE_LOCATION)
                    } else {
                        try {
                            recordSessionUtils.setPermissionRequestInProgress(true)
                            // Coarse and fine are requested together, letting the user choose
                            // approximate or precise.
                            requestPermissionLauncher.launch(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION))
                        }
                        catch (e: IllegalStateException) {
                            recordSessionUtils.setPermissionRequestInProgress(false)
                            onPermissionDenied()
                            Firebase.crashlytics.recordException(e)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionLauncher = registerForActivityResult(RequestMultiplePermissions()) { result ->
            recordSessionUtils.setPermissionRequestInProgress(false)
            // Any single grant counts: coarse granted with fine denied still reports true.
            if (result.containsValue(true)) {
                onLocationPermissionResult(true)
            }
            else {
                onPermissionDenied()
            }
            // Read after either answer: a refused background request still leaves foreground
            // location to read. It reads nothing until fine location is granted.
            requestLastLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check receives this fragment; when it fails, no permission is requested and no
        // location is read.
        locationReady = DeviceInfo.getInstance(requireContext()).checkPlayServices(this@BaseLocationPermissionsFragment)
        if (locationReady) {
            val request = getLocationPermissionRequest()
            // Any other AppVisibility value skips the request.
            if (request == AppVisibility.Foreground || request == AppVisibility.Background) {
                requestLocationPermission(request)
            } else {
                // Without a permission request the last location is read here. It reads nothing
                // until fine location is granted.
                requestLastLocation()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        context?.let {
            if (ContextCompat.checkSelfPermission(it, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                try {
                    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)
                    val locationResult = fusedLocationClient.lastLocation
                    locationResult.addOnSuccessListener { lastLocation: Location? ->
                        if (lastLocation != null) {
                            Logger.logVerbose("RideApp", "BaseLocationPermissionsFragment lastLocation = $lastLocation")
                            onLocationReceived(lastLocation)
                        }
                    }
                }
                catch (e: SecurityException) {
                    //Do nothing
                }
            }
        }
    }

    /**
     * Read once in each onViewCreated to pick the kind of request.
     */
    abstract fun getLocationPermissionRequest(): AppVisibility

    /**
     * Receives only non-null locations, possibly once at view creation and again after each
     * permission answer.
     */
    abstract fun onLocationReceived(lastLocation: Location)
}
