/*
 * Each property reads the receiver's getter or field on every access and keeps nothing itself. The
 * two var properties also write straight through. The two companion functions only forward to
 * getInstance and saveTimestamp.
 */
package app.ride

import android.content.Context
import app.bean.InfoBean
import app.config.AppSettings
import app.config.EventPreferences
import app.data.models.UserMeBean
import app.model3.PartnerBean
import app.model4.SettingsSyncEvent
import app.util.DeviceInfo

// The beans', stores' and device's values under the names that the home list's repository reads them by.
var InfoBean.closable: Boolean
    get() = isClosable
    set(value) { isClosable = value }
/**
 * No type is declared here, so it takes the type of noMatchesAlternativeBean.
 */
var PartnerBean.noMatchesAlternative
    get() = noMatchesAlternativeBean
    set(value) { noMatchesAlternativeBean = value }
val AppSettings.androidAppLatestVersion get() = getAndroidAppLatestVersion()
val AppSettings.registeredDate get() = getRegisteredDate()
val AppSettings.matchFoundDialogSeen get() = getMatchFoundDialogSeen()
val DeviceInfo.sdkVersionCode get() = getSdkVersionCode()
val EventPreferences.event get() = getEvent()
val UserMeBean.primaryContact get() = getPrimaryContact()

fun EventPreferences.Companion.get(context: Context) = getInstance(context)
fun SettingsSyncEvent.Companion.record(settingsStore: AppSettings, timestamp: Long) = saveTimestamp(settingsStore, timestamp)
