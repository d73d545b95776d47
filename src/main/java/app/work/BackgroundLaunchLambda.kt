/*
 * Launches a coroutine on the main dispatcher, which starts at once if already on the main thread.
 * It draws the callback's view with its settings store's renderer.
 */
package app.work

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackgroundLaunchLambda(
    private val callback: SettingsViewController
) {
    fun launch(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.Main.immediate) {
            val locationStoreSettings = callback.settingsStore!!
            locationStoreSettings.renderer().draw(callback.view)
        }
    }
}
