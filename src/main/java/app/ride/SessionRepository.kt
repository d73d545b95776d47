/*
 * Each call looks up the EventPreferences instance for the held context, and this class keeps no
 * copy of the event.
 */
package app.ride

import android.content.Context
import app.bean.DateInfoBean
import app.config.EventPreferences

class SessionRepository(private val context: Context) : app.ride.SessionDataSource {
    override fun getSession(): DateInfoBean? {
        return EventPreferences.getInstance(context).getEvent()
    }

    override fun clearSession() {
        EventPreferences.getInstance(context).clear()
    }
}
