/*
 * Lets the home list's view model read and write login, token and sync state as properties, and
 * check a ride's origin and destination against remote config through PoiBean's companion.
 */
package app.home

import app.config.RemoteConfigStore
import app.poi.PoiBean
import app.ride.ApiDataSource
import app.sync.SyncService
import app.ride.SyncSettings
import java.util.Date

// The stores' values and checks under the names that the home list's view model uses.
val SyncService.isLoggedIn get() = isLoggedIn()
val ApiDataSource.hasToken get() = hasToken()
/**
 * Writing isEnabled goes through setAutoSyncEnabled, while reading it calls isEnabled().
 */
var SyncSettings.isEnabled: Boolean
    get() = isEnabled()
    set(value) = setAutoSyncEnabled(value)
var SyncSettings.lastSyncDate: Date
    get() = getLastSyncDate()
    set(value) = setLastSyncDate(value)
var SyncSettings.isAutoSyncEnabled: Boolean
    get() = isEnabled()
    set(value) = setBiometricEnabled(value)

/**
 * The with(PoiBean) block puts the companion's checkCompatibilityForRide in scope for origin. The
 * destination may be null.
 */
fun PoiBean.Companion.checkCompatibility(origin: PoiBean, destination: PoiBean?, remoteConfigStore: RemoteConfigStore) =
    with(PoiBean) { origin.checkCompatibilityForRide(destination, remoteConfigStore) }
