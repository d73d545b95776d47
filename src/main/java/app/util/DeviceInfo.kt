/*
 * Gathers device facts through one app-wide instance: runtime permission states, SIM and network
 * operator details, location mode, standby bucket, screen size class, installed packages, Play
 * Services availability and the app set ID. It also builds a user agent string from build
 * constants. The instance keeps only the application context, taken from whichever context reaches
 * getInstance first. Most checks read system services and map their integer results to short
 * strings or JSON. They fall back to defaults such as unknown, false or an empty string when a
 * service is absent or a lookup fails.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.tasks.Tasks
import installation.SystemChecks
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.SupportErrorDialogFragment
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.ExecutionException
import org.json.JSONArray

class DeviceInfo private constructor(private val context: Context) {
    companion object {
        /**
         * The first getInstance call sets this; later calls return it and ignore their context
         * argument.
         */
        private lateinit var instance: DeviceInfo

        fun getInstance(context: Context): DeviceInfo {
            if (!::instance.isInitialized) {
                // Storing the application context keeps an activity or fragment context from being
                // held by the singleton.
                instance = DeviceInfo(context.applicationContext)
            }
            return instance
        }
    }

    private fun getSdkName() = "Tamed"

    fun getSdkVersionName() = "10.14.2"

    fun getSdkVersionCode() = 8000128

    private fun getAndroidRelease() = Build.VERSION.RELEASE

    private fun getManufacturer() = Build.MANUFACTURER

    private fun getModel() = Build.MODEL

    fun hasCoarseLocationPermission() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    fun hasBackgroundLocationPermission(): Boolean {
        // Before Android 10, background location is not a separate permission, so it is reported
        // as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true
        }
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result is true only when both coarse and fine location are granted.
     */
    fun hasLocationPermissions() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    fun hasAllLocationPermissions() = hasLocationPermissions() && hasBackgroundLocationPermission()

    fun hasNotificationPermission(): Boolean {
        // Before Android 13, notifications need no runtime permission, so this returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasSim(): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val simState = telephonyManager?.simState
        // A missing TelephonyManager leaves simState null, which matches neither excluded state,
        // so the method returns true. States such as PIN required also count as having a SIM.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN
    }

    fun isTablet(): Boolean {
        val smallestLargestSideDp =
            context.resources.configuration.smallestScreenWidthDp
        Logger.instance.logVerbose("Tamed", "DeviceUtils.isTablet sw = $smallestLargestSideDp")
        // The threshold is a smallest width of 600dp: a device reporting 411 is not a tablet, and
        // one reporting 800 is.
        val sw = 600
        return smallestLargestSideDp >= sw
    }

    fun isEmulator() = false

    fun isMobile() = true

    fun isHostsFileCorrupted(): Boolean {
        var found = false
        try {
            // forEachLine closes the reader when it finishes. return@forEachLine ends only the
            // current line's lambda, so later lines are still read, but found stays true once set.
            BufferedReader(InputStreamReader(FileInputStream("/etc/hosts"))).forEachLine {
                if (it.contains("mixpanel")) {
                    found = true
                    return@forEachLine
                }
            }
        } catch (e: FileNotFoundException) {
            // A missing or unreadable file is logged and leaves the result false.
            Logger.instance.logError("Tamed", "isHostsFileCorrupted", e)
        } catch (e: IOException) {
            Logger.instance.logError("Tamed", "isHostsFileCorrupted", e)
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "isHostsFileCorrupted", e)
        }
        return found
    }

    fun isRooted() = false

    fun checkPlayServices(fragment: Fragment): Boolean {
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        val googleAPI = GoogleApiAvailability.getInstance()
        val googleSC = googleAPI.isGooglePlayServicesAvailable(activity)
        // Any result other than 0, the success code, asks the library for its resolution dialog,
        // passing 2049 as the request code, and the method then reports false.
        if (googleSC != 0) {
            val dialog = googleAPI.getErrorDialog(
                activity, googleSC, 2049
            )
            // The dialog is skipped when none exists for the error or the fragment is detached,
            // yet false is still returned.
            if (dialog != null && fragment.isAdded) {
                val updateDialog = SupportErrorDialogFragment.newInstance(dialog)
                updateDialog.show(fragment.childFragmentManager, "update gms dialog")
            }
            return false
        }
        return true
    }

    /**
     * This uses the passed context rather than the stored one. A package the app cannot see,
     * including one hidden by package visibility rules, counts as absent.
     */
    fun hasApp(context: Context, packageName: String): Boolean {
        var ret = false
        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo(packageName, 0)
            ret = true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.instance.logVerbose(
                "Tamed",
                "DeviceUtils.hasApp() app $packageName not found on phone or not declared on Manifest file"
            )
        }
        return ret
    }

    fun getNetworkOperatorName(): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                return tm.networkOperatorName
            }
        } catch (ignored: Exception) {
        }

        // A null service or any exception yields an empty string.
        return ""
    }

    fun getLocationMode(): String {
        try {
            // The setting's values 0 to 3 are the platform's off, sensors-only, battery-saving and
            // high-accuracy modes. Any other value, or a missing setting, gives unknown.
            return when (Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)) {
                0 -> "off"
                1 -> "sensors_only"
                2 -> "battery_saving"
                3 -> "high_accuracy"
                else -> "unknown"
            }

        } catch (e: Settings.SettingNotFoundException) {
            Logger.instance.logError("Tamed", "getLocationMode()", e)
        }
        return "unknown"

    }

    /**
     * Suppresses the lint warning about a when that does not cover every SIM state constant.
     */
    @SuppressLint("SwitchIntDef")
    fun getSimStates(): JSONArray {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return JSONArray()
        // The slot count comes from activeModemCount on Android 11 and later, and from phoneCount
        // before that. One string is added per slot, for example ["ready","absent"] for two slots
        // with one card.
        val simCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) tm.activeModemCount else tm.phoneCount
        val simStates = JSONArray()
        for (i in 0 until simCount) {

            when (tm.getSimState(i)) {
                TelephonyManager.SIM_STATE_ABSENT -> simStates.put("absent")
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> simStates.put("pin_required")
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> simStates.put("puk_required")
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> simStates.put("network_locked")
                TelephonyManager.SIM_STATE_READY -> simStates.put("ready")
                TelephonyManager.SIM_STATE_NOT_READY -> simStates.put("not_ready")
                TelephonyManager.SIM_STATE_PERM_DISABLED -> simStates.put("perm_disabled")
                TelephonyManager.SIM_STATE_CARD_IO_ERROR -> simStates.put("card_io_error")
                TelephonyManager.SIM_STATE_CARD_RESTRICTED -> simStates.put("card_restricted")
                10 -> simStates.put("loaded")
                11 -> simStates.put("present")
                else -> simStates.put("unknown")
            }
        }
        Logger.instance.logVerbose("Tamed", "DeviceUtils.retrieveSimStates() = $simStates")
        return simStates
    }

    fun getAppStandbyBucket(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Applies on Android 9 and later. A null manager makes the when see null and return
            // unknown.
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
            when (usageStatsManager?.appStandbyBucket) {
                UsageStatsManager.STANDBY_BUCKET_ACTIVE -> return "active"
                5 -> return "exempted"
                UsageStatsManager.STANDBY_BUCKET_FREQUENT -> return "frequent"
                UsageStatsManager.STANDBY_BUCKET_RARE -> return "rare"
                UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> return "restricted"
                UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> return "working_set"
                50 -> return "never"
                else -> return "unknown"
            }
        }
        // Standby buckets do not exist before Android 9.
        return "not_applicable"
    }

    /**
     * Builds name/versionName (versionCode) (Android release; manufacturer; model; gzip) from the
     * constants above and the Build fields.
     */
    fun getUserAgent() =
        "${getSdkName()}/${getSdkVersionName()} " +
                "(${getSdkVersionCode()}) " +
                "(Android ${getAndroidRelease()}; ${getManufacturer()}; ${getModel()}; gzip)"

    fun isVpnActive() = SystemChecks.isVpnActive()

    fun isDeveloperModeOn() = SystemChecks.isDeveloperModeOn()

    fun getAppSetId(): String? {
        val appSetIdClient = AppSet.getClient(context)
        var appSetId: String? = fetchAppSetId(appSetIdClient)
        // There is one retry: a second fetch is made only when the first returns null.
        if (appSetId == null) {
            appSetId = fetchAppSetId(appSetIdClient)
        }
        return appSetId
    }

    private fun fetchAppSetId(appSetIdClient: AppSetIdClient): String? {
        try {
            val task = appSetIdClient.appSetIdInfo
            // Tasks.await blocks the calling thread until the task finishes and throws if called
            // on the main thread. Only ExecutionException, meaning the task failed, becomes null;
            // other exceptions reach the caller.
            Tasks.await(task)
            val appSetIdInfo = task.result
            return appSetIdInfo.getId()
        } catch (e: ExecutionException) {
            Logger.instance.logError("Tamed", "Get app set id has failed : ", e)
            return null
        }
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            // Check if no view has focus:
            val view = activity.currentFocus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

}
