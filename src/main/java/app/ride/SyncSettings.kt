/*
 * Declares accessors for an enabled flag, an auto-sync flag, a last-sync date and a biometric
 * flag.
 */
package app.ride

import java.util.Date

interface SyncSettings {

    fun isEnabled(): Boolean

    fun setAutoSyncEnabled(value: Boolean)

    fun getLastSyncDate(): Date

    fun setLastSyncDate(value: Date?)

    fun setBiometricEnabled(value: Boolean)
}
