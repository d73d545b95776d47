package app.review

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

/**
 * Refreshes or clears the home screen widgets that this app provides.
 */
object WidgetUtils {

    private fun providers(context: Context): List<ComponentName> =
        AppWidgetManager.getInstance(context).installedProviders
            .map { it.provider }
            .filter { it.packageName == context.packageName }

    /** Asks each of the app's widget providers to redraw its widgets from the signed-in user's data. */
    fun updateWidgets(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        providers(context).forEach { provider ->
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider))
            )
        }
    }

    /** Replaces the app's widgets by an empty view, for a signed-out user. */
    fun clear(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        providers(context).forEach { provider ->
            manager.updateAppWidget(manager.getAppWidgetIds(provider), RemoteViews(context.packageName, android.R.layout.simple_list_item_1))
        }
    }
}
