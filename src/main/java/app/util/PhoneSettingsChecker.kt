/*
 * Each query here reads one location, time, notification, Wi-Fi or power setting straight from a
 * system service or settings table, and no state is kept between calls. isPhoneSettingsGood joins
 * most of them and accepts only background_precise location and no power-save restriction from
 * PowerSaveChecker. isWifiEnabled takes no part in that check.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Reads the phone settings that background location and the rides depend on. The names of
 * [LocationPermission] are the values that the backend receives.
 */
object PhoneSettingsChecker {

    // Callers reach the checker as PhoneSettingsChecker.instance as well.
    val instance: PhoneSettingsChecker get() = this

    /**
     * The lower-case entry names are sent as they stand, so renaming one changes the value sent,
     * and the suppression keeps lint from flagging them.
     */
    @Suppress("EnumEntryName")
    enum class LocationPermission { none, foreground_approximate, foreground_precise, background_approximate, background_precise }

    /**
     * Only PERMISSION_GRANTED counts, so a denied permission returns false.
     */
    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun getLocationPermission(context: Context): LocationPermission {
        val precise = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine location implies approximate, so coarse is checked only when fine is missing.
        val approximate = precise || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Before API 29 there is no separate background permission, so any foreground grant counts
        // as background there.
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The order matters: without an approximate grant the result is none, even when background
        // is granted. For example, coarse plus background on API 30 gives background_approximate,
        // and fine without background gives foreground_precise.
        return when {
            !approximate -> LocationPermission.none
            background -> if (precise) LocationPermission.background_precise else LocationPermission.background_approximate
            else -> if (precise) LocationPermission.foreground_precise else LocationPermission.foreground_approximate
        }
    }

    /**
     * This reads the system's location switch as a whole rather than any single provider.
     */
    fun isLocationServiceEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

    /**
     * getProviders(true) lists only enabled providers, so a network provider that is switched off
     * counts as absent.
     */
    fun hasNetworkProvider(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getProviders(true)
            .contains(LocationManager.NETWORK_PROVIDER)

    /**
     * An unreadable mode falls back to LOCATION_MODE_OFF and so reads as not high accuracy.
     */
    fun isHighAccuracyMode(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) ==
            Settings.Secure.LOCATION_MODE_HIGH_ACCURACY

    /**
     * This reflects the app-wide notification switch, not single channels.
     */
    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * A missing setting defaults to 0 and reads as off, and only 1 counts as on.
     */
    fun isAutoTimeEnabled(context: Context): Boolean = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1

    /**
     * Automatic time zone follows the same rule as automatic time, with only 1 counting as on.
     */
    fun isAutoTimeZoneEnabled(context: Context): Boolean = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1

    /**
     * The Wi-Fi service is fetched from the application context rather than the given one.
     */
    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    /** True when every setting that the phone settings help screen lists is as the app needs it. */
    fun isPhoneSettingsGood(context: Context): Boolean =
        isAutoTimeEnabled(context) && isAutoTimeZoneEnabled(context) && hasNetworkProvider(context) &&
            isLocationServiceEnabled(context) && getLocationPermission(context) == LocationPermission.background_precise &&
            areNotificationsEnabled(context) && !PowerSaveChecker.isPowerSaveRestricted(context)
}
