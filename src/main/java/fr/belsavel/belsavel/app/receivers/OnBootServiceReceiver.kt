/*
 * Refreshes or clears the home-screen widgets whenever this receiver gets a broadcast, depending
 * on whether a user session exists.
 */
package fr.belsavel.belsavel.app.receivers

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import base.BaseReceiver
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.Logger
import app.config.SessionPrefs
import app.review.WidgetUtils

class OnBootServiceReceiver : BaseReceiver() {

    @Inject lateinit var sessionStore: SessionPrefs

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Logger.instance.logVerbose("Tamed","OnBootServiceReceiver")

        // A non-empty user id starts an asynchronous widget update in GlobalScope that can outlive
        // onReceive; an empty or null id clears the widgets synchronously.
        if (!TextUtils.isEmpty(sessionStore.userId)) {
            GlobalScope.launch {
                WidgetUtils.updateWidgets(context)
            }
        } else {
            WidgetUtils.clear(context)
        }

    }
}
