/*
 * Callback the app list uses to report which installed app was picked.
 */
package app.directions

import app.model.InstalledApp

interface AppSelectionListener {
    fun onAppSelected(appInfo: InstalledApp)
}
