package app.model4

import app.config.AppSettings
import app.util.InstanceHolder

class SettingsSyncEvent {
	companion object {
		// Stores the timestamp if none is set (-999) or if it is earlier than the stored one, then posts the event
		fun saveTimestamp(settingsStore: AppSettings, timestamp: Long) {
			val savedTimestamp = settingsStore.getMatchFoundDialogRedirectTime()
			if (savedTimestamp == -999L || savedTimestamp > timestamp) {
				settingsStore.setMatchFoundDialogRedirectTime(timestamp)
			}
			// The event is posted on every call, even when the stored timestamp is left unchanged.
			InstanceHolder.instanceThreadEnforcer.post(SettingsSyncEvent())
		}
	}
}
