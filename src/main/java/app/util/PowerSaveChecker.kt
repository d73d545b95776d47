package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/**
 * Tells whether the system may stop the app's background work to save power.
 */
object PowerSaveChecker {

    // Callers reach the checker as PowerSaveChecker.instance as well.
    val instance: PowerSaveChecker get() = this

    /** True in battery saver mode, or when the app is not exempt from battery optimisation. */
    fun isPowerSaveRestricted(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode || !powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** The system screen that exempts the app from battery optimisation. */
    fun getBatteryOptimizationIntent(context: Context?): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context?.packageName}"))
}
