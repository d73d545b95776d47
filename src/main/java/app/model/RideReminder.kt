/*
 * Holds editable reminder fields. Every value is optional, and reminders are disabled by default.
 */
package app.model

import java.util.Date

class RideReminder(
    var title: String? = null,
    var date: Date? = null,
    var note: String? = null,
    var enabled: Boolean = false
) {

    companion object
}
