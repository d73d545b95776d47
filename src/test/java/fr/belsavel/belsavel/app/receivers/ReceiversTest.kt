/*
 * Sends broadcasts to the app's receivers and checks their effects. After a boot broadcast, widget
 * updates are counted with and without a stored user id. A share-sheet chooser callback must
 * record an analytics event naming the chosen app's package.
 */
package fr.belsavel.belsavel.app.receivers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.config.SessionPrefs
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The widget updates sent within [waitMillis] of a boot broadcast (a signed-in user's are sent off the main thread). */
    private fun widgetUpdatesAfterBoot(waitMillis: Long): Int {
        // Earlier broadcasts are cleared, so only updates caused by this boot are counted.
        shadowOf(app).clearBroadcastIntents()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // Polls every 20 ms until an update appears or waitMillis passes. With no update, the loop
        // runs the full wait and returns 0.
        val end = System.currentTimeMillis() + waitMillis
        var updates = 0
        do {
            Thread.sleep(20)
            updates = shadowOf(app).broadcastIntents.count { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        } while (updates == 0 && System.currentTimeMillis() < end)
        return updates
    }

    @Test
    fun afterBootASignedInUsersWidgetsAreRefreshedAndASignedOutUsersAreCleared() {
        // A home screen holding one of the app's widgets.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply {
            provider = ComponentName(app.packageName, "${app.packageName}.Widget")
        })
        // One of its widgets on the home screen: a signed-out user's is cleared to an empty view.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, ComponentName(app.packageName, "${app.packageName}.Widget"))
        // Half a second shows that a signed-out boot sends no update. Instead the bound widget
        // holds a view with id android.R.id.text1.
        assertEquals(0, widgetUpdatesAfterBoot(500))
        assertEquals(android.R.id.text1, shadowOf(AppWidgetManager.getInstance(app)).getViewFor(7)?.id)
        // Storing only a user id switches the next boot to the signed-in path, checked with a
        // ten-second ceiling.
        SessionPrefs(app).setUserId("a-user")
        assertEquals(1, widgetUpdatesAfterBoot(10_000))
    }

    @Test
    fun theAppChosenInTheShareSheetIsTracked() {
        // The request code is repeated as an extra. FLAG_MUTABLE lets send fill in the chosen
        // component from the fill-in intent.
        val chooserCallback = PendingIntent.getBroadcast(app, 45745,
            Intent(app, SharingContentReceiver::class.java).putExtra("sharing_req_code_extra", 45745),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        // The fill-in intent carries EXTRA_CHOSEN_COMPONENT, as the system chooser's callback
        // does.
        chooserCallback.send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.example.mail", "org.example.mail.Compose")))
        shadowOf(Looper.getMainLooper()).idle()
        // The last recorded event must be the app-selected one, carrying the chosen package.
        val event = BelsavelApplication.amplitude.events.last()
        assertEquals("share_statistics_app_selected", event.eventType)
        assertEquals("org.example.mail", event.eventProperties!!["app_package"])
    }
}
