/*
 * Implements SyncSettings by delegating each call to a differently named AppSettings getter or
 * setter, and converts the last-sync date to and from stored milliseconds.
 */
package app.ride

import java.util.Date

import app.config.AppSettings
import app.util.DateUtils

class SyncSettingsStoreImpl(
    private val settingsStore: AppSettings,
) : SyncSettings {

    override fun isEnabled(): Boolean = settingsStore.getRegularRideDistanceCheck()

    override fun setAutoSyncEnabled(value: Boolean) = settingsStore.setHubInForeground(value)

    override fun getLastSyncDate(): Date = with(DateUtils) { Date(settingsStore.getHubDateFilter()).latestOfEndOfToday() }

    /**
     * A null date is stored as -999, and getLastSyncDate later builds a Date from whatever value
     * is stored.
     */
    override fun setLastSyncDate(value: Date?) = settingsStore.setHubDateFilter(value?.time ?: -999)

    override fun setBiometricEnabled(value: Boolean) = settingsStore.setRegularRideDistanceCheck(value)
}
