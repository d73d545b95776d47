/*
 * Carries an optional Date value, which is null when none is given.
 */
package app.model4

import java.util.Date

class DateValue(val date: Date? = null)
