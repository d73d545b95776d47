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

    private fun widgetUpdatesAfterBoot(): Int {
        shadowOf(app).clearBroadcastIntents()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        return shadowOf(app).broadcastIntents.count { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
    }

    @Test
    fun afterBootASignedInUsersWidgetsAreRefreshedAndASignedOutUsersAreNot() {
        // A home screen holding one of the app's widgets.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply {
            provider = ComponentName(app.packageName, "${app.packageName}.Widget")
        })
        assertEquals(0, widgetUpdatesAfterBoot())
        SessionPrefs(app).setUserId("a-user")
        assertEquals(1, widgetUpdatesAfterBoot())
    }

    @Test
    fun theAppChosenInTheShareSheetIsTracked() {
        val chooserCallback = PendingIntent.getBroadcast(app, 45745,
            Intent(app, SharingContentReceiver::class.java).putExtra("sharing_req_code_extra", 45745),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        chooserCallback.send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.example.mail", "org.example.mail.Compose")))
        shadowOf(Looper.getMainLooper()).idle()
        val event = BelsavelApplication.amplitude.events.last()
        assertEquals("share_statistics_app_selected", event.eventType)
        assertEquals("org.example.mail", event.eventProperties!!["app_package"])
    }
}
