/*
 * Converts between Date values and strings and answers calendar questions such as whether a date
 * is today or how many days lie between dates. Parsing and machine-readable output use fixed
 * patterns with Locale.FRANCE and a new SimpleDateFormat per call, so no formatter instance is
 * shared between threads. Display methods pick a pattern by comparing LocaleManager's languageCode
 * with the Language isoCodes, and format with LocaleManager's locale. The day checks (isToday,
 * isTomorrow, isYesterday, isSameDay) read fields from Calendar.getInstance, so they follow the
 * device's default time zone. Label methods such as getDayLabel, formatRelativeTime and
 * getRelativeDayOrWeekday build on these checks. Nothing is stored between calls; methods that
 * need the present time read the clock on every call.
 */
package app.util

import android.content.Context
import app.model.ride.RegularRideTime
import app.util.Logger as AppLogger
import fr.belsavel.belsavel.R
import app.model2.MatchBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * Treats -1 as the marker for no date. -1L gives null, and any other value, including 0, gives a
 * Date that many milliseconds after the epoch.
 */
fun Long.toDate() = if (this != -1L) Date(this) else null

object DateUtils {
    /**
     * In the two zoned patterns, Z reads and writes a numeric offset such as +0200. ISO_PATTERN
     * has no zone part and is used only together with UTC in formatUtcDateTime.
     */
    private val ISO_PATTERN_WITH_ZONE = "yyyy-MM-dd'T'HH:mm:ssZ"
    private val ISO_PATTERN_MILLIS_WITH_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    private val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    private val DATE_PATTERN = "yyyy-MM-dd"


    /**
     * Gives the day and the spelled-out month without a year, in the order used by the current
     * language. French, German and Spanish use "d MMMM", Danish uses "d. MMMM" and any other
     * language "MMMM d". A null date gives an empty string.
     */
    private fun formatDayAndMonth(context: Context, date: Date?): String {
        if (date == null) return ""

        val sdf = if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode) {
            SimpleDateFormat("d MMMM", LocaleManager.getInstance(context).locale)
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode) {
            SimpleDateFormat("d. MMMM", LocaleManager.getInstance(context).locale)
        } else {
            SimpleDateFormat("MMMM d", LocaleManager.getInstance(context).locale)
        }

        return sdf.format(date)
    }

    /**
     * A Kotlin extension and a plain function that both take a Date compile to the same JVM
     * signature. The JvmName gives this plain form its own JVM name so that both can exist.
     */
    @JvmName("latestOfEndOfTodayFor")
    fun latestOfEndOfToday(date: Date): Date = date.latestOfEndOfToday()

    /**
     * Returns the later of the receiver and today's endOfDay (23:59:59.000 local time). A receiver
     * exactly equal to that value is returned as itself.
     */
    fun Date.latestOfEndOfToday(): Date {
        val now: Date = Date()
        val endOfToday: Date = endOfDay(now)

        return if (endOfToday.after(this)) {
            // End of today is after the given date, so return the end of today
            endOfToday
        } else {
            // The given date is not before the end of today, return the given date
            this
        }
    }




    /**
     * Maps the enum ordinal onto Calendar weekday numbers, where Calendar.MONDAY is 2. Ordinal 0
     * gives Monday and ordinal 1 gives Tuesday, with the date moved within the current week.
     */
    fun getWeekdayName(context: Context, day: RegularRideTime.Weekday): String? {
        val c = Calendar.getInstance()
        c.time = Date()
        c.set(Calendar.DAY_OF_WEEK, day.ordinal + 2)

        // The name is in LocaleManager's locale. Its first letter is title-cased when it is
        // lower-case, so "lundi" becomes "Lundi". A null display name is returned as null.
        var name: String? = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, LocaleManager.getInstance(context).locale)
        name?.let {
            if (it.isNotEmpty()) {
                name = StringBuilder()
                    .append(if (Character.isLowerCase(it[0])) it[0].titlecase(Locale.getDefault()) else it[0].toString())
                    .append(it.substring(1))
                    .toString()
            }
        }


        return name
    }

    /**
     * Builds a [start, end] pair around the match's expected pickup time, or around now when that
     * time is null. For example, with pickup at 10:00, now at 09:30 and durationBeforeCarpooling
     * 600 (multiplied by 1000, so it is counted in seconds), start 09:00 is raised to minStart
     * 09:40 and end stays at 11:00.
     */
    fun getMatchWindow(matchBean: MatchBean): Array<Date> {
        val now = Calendar.getInstance()
        val baseTime = Date(matchBean.expectedPickupTime?.time ?: now.time.time)

        // Apply ±1h
        var start = addMinutes(baseTime, -60)
        var end   = addMinutes(baseTime,  60)

        // Prevent passed time
        val minStart = Date(now.time.time + matchBean.durationBeforeCarpooling * 1000)
        if (start.before(minStart)) start = minStart

        // Restrict to the same day as baseTime
        if (!isSameDay(start, baseTime)) {
            start = with(Calendar.getInstance()) {
                time = baseTime
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                time
            }
        }

        // Restrict to end of day (23:59)
        val endOfDay = with(Calendar.getInstance()) {
            time = baseTime
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            time
        }
        // Pickup at 23:30 gives an end of 00:30 on the next day, which is capped here at 23:59 of
        // the pickup's day.
        if (end.after(endOfDay)) end = endOfDay

        // Se asegura que start < end
        if (end.before(start)) {
            end = addMinutes(start, 60) // por lo menos 1h de margen
        }

        // When minStart has pushed start past end, end is moved to one hour after start. For
        // example, with pickup at 10:00, now at 11:30 and a duration of 0, start is 11:30 and end
        // becomes 12:30. The array always holds two elements, with start first.
        return arrayOf(start, end)
    }


    /**
     * Returns the localized word for today or tomorrow, and otherwise uses getDayLabel.
     * getDayLabel repeats the same two checks, so every other date ends up in formatFullDate.
     */
    fun getRelativeDayLabel(date: Date, context: Context): String {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val now = Calendar.getInstance()
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)

        return when {
            isToday(date) -> {
                context.getString(R.string.date_utils_today)
            }
            isTomorrow(date) -> {
                context.getString(R.string.date_utils_tomorrow)
            }
            else -> {
                getDayLabel(context, date)
            }
        }
    }

    fun getDayLabelLowercase(date: Date, context: Context): String {

        return when {
            isToday(date) -> {
                context.getString(R.string.date_utils_today).lowercase(Locale.ROOT)
            }
            isTomorrow(date) -> {
                context.getString(R.string.date_utils_tomorrow).lowercase(Locale.ROOT)
            }
            else -> {
                val invisible = context.getString(R.string.date_utils_on_regular)
                val weekday = formatWeekday(context, date)
                        .lowercase(Locale.ROOT)
                when (invisible) {
                    "\u2063" -> weekday
                    else -> "$invisible $weekday"
                }
            }
        }

    }

    /**
     * Today and tomorrow become the localized words. Any other date, past or future, is written by
     * formatFullDate as weekday, day and month without a year.
     */
    fun getDayLabel(context: Context, date: Date): String {

        return when {
            isToday(date) -> {
                context.getString(R.string.date_utils_today)
            }
            isTomorrow(date) -> {
                context.getString(R.string.date_utils_tomorrow)
            }
            else -> {
                formatFullDate(context, date)
            }
        }

    }

    /**
     * Adds the given number of years to the date and checks whether the result lies before now.
     * For a birth instant D and years 18, the result turns true once now passes D + 18 years. At
     * exactly that instant it is false, because before is strict.
     */
    fun isOlderThanYears(date: Date, years: Int): Boolean {
        val now = Date()
        val nowDate = Calendar.getInstance()
        nowDate.time = now
        val otherDate = Calendar.getInstance()
        otherDate.time = date
        otherDate.add(Calendar.YEAR, years)

        return (otherDate.before(nowDate))
    }

    /**
     * Returns true once now is strictly after startDate plus the given minutes. A negative count
     * moves the threshold before startDate.
     */
    fun hasElapsedMinutes(startDate: Date, minutes: Int): Boolean {
        val now = Calendar.getInstance()
        val start = Calendar.getInstance()
        start.time = startDate
        start.add(Calendar.MINUTE, minutes)

        return now.after(start)
    }

    private fun isSameYearAsNow(date: Date): Boolean {
        val today = Calendar.getInstance().apply { time = Date() }
        val target = Calendar.getInstance().apply { time = date }

        return today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
    }
    /**
     * Compares year, month and day of month in the default time zone and ignores the time of day,
     * so 00:05 and 23:50 of the same day match.
     */
    fun isSameDay(dateOne: Date, dateTwo: Date): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = dateOne
        cal2.time = dateTwo

        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))
    }
    /**
     * isToday, isTomorrow and isYesterday share one pattern: they take a reference day from the
     * clock and shift it by one calendar day where needed. Calendar.add rolls over month and year
     * ends, so the last day of a year plus one gives the first day of the next.
     */
    fun isToday(date: Date): Boolean {
        val today = Calendar.getInstance().apply { time = Date() }
        val day = Calendar.getInstance().apply { time = date }

        return (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                && today.get(Calendar.DATE) == day.get(Calendar.DATE))
    }

    fun isTomorrow(date: Date): Boolean {
        val tomorrow = Calendar.getInstance().apply { time = Date(); add(Calendar.DATE, 1) }
        val day = Calendar.getInstance().apply { time = date }

        return (tomorrow.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && tomorrow.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                && tomorrow.get(Calendar.DATE) == day.get(Calendar.DATE))
    }
    /**
     * Keeps the day of the given date and sets the time to 23:59:59 with 0 ms. An instant in the
     * last second of the day, such as 23:59:59.500, therefore lies after the result.
     */
    fun endOfDay(date: Date): Date {
        val cal = Calendar.getInstance().apply {
            this.time = date
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }

        return cal.time
    }

    /**
     * Returns true as soon as now is past date − 15 min, and it stays true after date itself has
     * passed, since there is no upper bound. For a date at 10:00, the result is true from
     * 09:45:00.001 onward. Both times are written to the verbose log.
     */
    fun isWithinFifteenMinutesBefore(date: Date): Boolean {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.time = date
        target.add(Calendar.MINUTE, -15)
        AppLogger.logVerbose("Tamed", formatIsoDateTime(now.time))
        AppLogger.logVerbose("Tamed", formatIsoDateTime(target.time))

        return (now.after(target))
    }

    /**
     * Calendar.add carries over into hours and days, so 23:30 plus 60 minutes gives 00:30 on the
     * next day.
     */
    private fun addMinutes(date: Date, minutes: Int): Date {
        return Calendar.getInstance().apply {
            time = date
            add(Calendar.MINUTE, minutes)
        }.time
    }

    /**
     * Reads text of the form yyyy-MM-dd'T'HH:mm:ss followed by a numeric offset such as +0200.
     * Null input, or text whose beginning does not fit the pattern, gives null, and the failure
     * cases also write a warning log entry.
     */
    fun parseDateTimeWithZone(s: String?): Date? {
        if (s == null) return null
        return try {
            SimpleDateFormat(ISO_PATTERN_WITH_ZONE, Locale.FRANCE).parse(s)
        } catch (e: ParseException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApi ParseException")
            null
        } catch (e: NumberFormatException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApi NumberFormatException")
            null
        } catch (e: NullPointerException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApi NullPointerException")
            null
        } catch (e: ArrayIndexOutOfBoundsException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApi ArrayIndexOutOfBoundsException")
            null
        }
    }

    /**
     * Text with only a date gives midnight of that day in the default time zone.
     */
    fun parseDate(s: String?): Date? {
        if (s == null) return null
        return try {
            SimpleDateFormat(DATE_PATTERN, Locale.FRANCE).parse(s)
        } catch (e: ParseException) {
            AppLogger.logWarning("Tamed", "DateUtils.parse ParseException")
            null
        } catch (e: NullPointerException) {
            AppLogger.logWarning("Tamed", "DateUtils.parse NullPointerException")
            null
        }
    }

    /**
     * Same as parseDateTimeWithZone, but with a millisecond field after the seconds, as in
     * ...T14:30:00.250+0200.
     */
    fun parseDateTimeMillisWithZone(s: String?): Date? {
        if (s == null) return null
        return try {
            SimpleDateFormat(ISO_PATTERN_MILLIS_WITH_ZONE, Locale.FRANCE).parse(s)
        } catch (e: ParseException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApiMicroSeconds ParseException")
            null
        } catch (e: NullPointerException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApiMicroSeconds NullPointerException")
            null
        } catch (e: ArrayIndexOutOfBoundsException) {
            AppLogger.logWarning("Tamed", "DateUtils.parseApiMicroSeconds ArrayIndexOutOfBoundsException")
            null
        }
    }

    /**
     * Changes and returns the same calendar that was passed in. 10:07 has remainder 2, so it moves
     * to 10:10 and then to 10:25 after adding 15. 10:05 is already on a five-minute slot and gives
     * 10:20. Seconds and milliseconds stay as they were.
     */
    fun roundToNextFiveMinuteSlot(calendar: Calendar): Calendar {
        val minutes = calendar.get(Calendar.MINUTE)
        val remainder = minutes % 5
        if (remainder != 0) {
            calendar.add(Calendar.MINUTE, 5 - remainder)
        }
        // Add 15 minutes
        calendar.add(Calendar.MINUTE, 15)
        return calendar
    }

    /**
     * Counts whole days from compareDate's day to today. Yesterday gives 1, today gives 0 and
     * tomorrow gives -1. Both sides are truncated to local midnight first, so the time of day
     * plays no part. The println calls write trace lines to standard output.
     */
    public fun daysBetweenTodayAnd(compareDate: Date): Int {
        val dayOne = truncateToDay(compareDate)
        println("thatDay = " + dayOne + " > " + dayOne.time)

        val now = Calendar.getInstance()
        val dayTwo = truncateToDay(now.time)
        println("today = " + dayTwo + " > " + dayTwo.time)

        val diffInMillis = dayTwo.time - dayOne.time
        // Rounded to the nearest whole day, as a day can last 23 or 25 hours.
        val diffInDays = Math.round(diffInMillis / (24.0 * 60 * 60 * 1000)).toInt()

        println(
            "diffInMillis = "
                    + diffInMillis
                    + " vs diffInDays = "
                    + diffInDays
        )


        return diffInDays
    }

    /**
     * Sets the time to 00:00:00.000 in the default time zone and keeps the day.
     */
    fun truncateToDay(date: Date): Date {
        val c = Calendar.getInstance()
        c.time = date

        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.time
    }


    /**
     * Any time on the 17th gives 00:00:00.000 on the 1st of the same month, in the default time
     * zone.
     */
    fun startOfMonth(date: Date): Date {
        val c = Calendar.getInstance()
        c.time = date

        // Set calendar to the first day of the month
        c[Calendar.DAY_OF_MONTH] = 1

        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0

        return c.time
    }

    /**
     * Writes the date in the default time zone with its offset, so 14:30 in a +0200 zone gives
     * ...T14:30:00+0200. A null date gives an empty string.
     */
    fun formatIsoDateTime(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat(ISO_PATTERN_WITH_ZONE, Locale.FRANCE).format(date)
    }

    fun formatDate(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat(DATE_PATTERN, Locale.FRANCE).format(date)
    }

    /**
     * Writes UTC wall-clock time without a zone suffix, so 14:30 at +0200 becomes ...T12:30:00.
     * The formatter is built before the null check, which only decides what is returned.
     */
    fun formatUtcDateTime(date: Date?): String {
        val simpleDateFormat = SimpleDateFormat(ISO_PATTERN, Locale.FRANCE)
        simpleDateFormat.timeZone = SimpleTimeZone(0, "UTC")

        return if (date == null) {
            ""
        } else simpleDateFormat.format((date))
    }

    /**
     * Chooses the label by age, checking the branches in order. A date less than an hour old gives
     * minutes through date_utils_display_since_min. An older date from today gives formatTime. A
     * date within 7 × 24 h gives a weekday form, and anything older gives a short date form. A
     * null date gives an empty string.
     */
    fun formatRelativeTime(context: Context, date: Date?, addYearOnLongTime: Boolean): String {
        if (date == null) return ""

        val now = Date()
        val oneHour = 1 * 60 * 60 * 1000L
        val oneWeek = 7 * 24 * 60 * 60 * 1000L

        return when {
            // The minute count is (now − date) / 60000 with integer division, so a date 25 min 59
            // s old shows 25.
            now.time - oneHour < date.time -> {
                context.getString(
                    R.string.date_utils_display_since_min,
                    (now.time - date.time) / 1000 / 60
                    )
            }
            isToday((date)) -> {
                formatTime(context, date)
            }
            // The week is counted as 7 × 24 hours back from now, not in calendar days. With
            // addYearOnLongTime set to true, this branch and the next pick the variants that
            // include the time of day.
            now.time - oneWeek < date.time -> {
                if (addYearOnLongTime) {
                    formatWeekdayTime(context, date)
                } else {
                    formatShortWeekday(context, date)
                }
            }
            else -> {
                if (addYearOnLongTime) {
                    formatShortDateTime(context, date)
                } else {
                    formatShortDate(context, date)
                }
            }
        }
    }

    /**
     * The locale defaults to LocaleManager's locale, which is read only when the caller passes
     * none.
     */
    fun formatWeekday(context: Context, date: Date?, locale: Locale = LocaleManager.getInstance(context).locale): String {
        if (date == null) return ""

        return SimpleDateFormat("EEEE", locale).format(date)
    }

    fun formatWeekdayAndDay(context: Context, date: Date?): String {
        if (date == null) return ""

        return SimpleDateFormat("EEEE d", LocaleManager.getInstance(context).locale).format(date)
    }
    /**
     * French, German and Spanish use weekday, day, month. Danish puts a dot after the day, EUSKARA
     * puts the month first, and any other language uses "EEEE, MMMM d". Names come from
     * LocaleManager's locale.
     */
    fun formatFullDate(context: Context, date: Date?): String {
        if (date == null) return ""

        val format = if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode) {
            "EEEE d MMMM"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode) {
            "EEEE d. MMMM"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.EUSKARA.isoCode) {
            "MMMM d, EEEE"
        }else {
            "EEEE, MMMM d"
        }

        return SimpleDateFormat(format, LocaleManager.getInstance(context).locale).format(date)
    }

    fun formatShortWeekday(context: Context, date: Date?): String {
        if (date == null) return ""

        return SimpleDateFormat("EEE", LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * French and German put a literal h between hour and minute (the quoted 'h'). Danish uses a
     * dot, Spanish and EUSKARA a colon, and other languages a 12-hour time with an AM/PM marker.
     */
    fun formatWeekdayTime(context: Context, date: Date?): String {
        if (date == null) return ""

        val formatTime = when {
             LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
              || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode -> {
                "EEE HH'h'mm"
            }
            LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.EUSKARA.isoCode-> {
                "EEE HH:mm"
            }
            LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode -> {
                "EEE HH.mm"
            }
            else -> {
                "EEE h:mm a"
            }
        }

        return SimpleDateFormat(formatTime, LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * Rebuilds the day as a LocalDate from Calendar fields. Calendar months start at 0, hence the
     * + 1. The LONG style then gives a localized date that includes the year.
     */
    fun formatLongDate(context: Context, date: Date?): String {
        if (date == null) return ""

        val javaDate = LocalDate.of(date.getCalendarYear(), date.getCalendarMonth() + 1, date.getDayOfMonth())

        val formatter = DateTimeFormatter
            .ofLocalizedDate(FormatStyle.LONG)
            .withLocale(LocaleManager.getInstance(context).locale)

        return formatter.format(javaDate)
    }

    /**
     * Dates in the current calendar year leave out the year through formatDayAndMonth. Dates in
     * other years use formatLongDate, which includes it.
     */
    fun formatDateForDisplay(context: Context, date: Date): String {
        return if (isSameYearAsNow(date)) {
            formatDayAndMonth(context, date)
        } else {
            formatLongDate(context, date)
        }
    }


    fun formatShortDate(context: Context, date: Date?): String {
        if (date == null) return ""

        val format = if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode) {
            "d MMM"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode) {
            "d. MMM"
        } else {
            "MMM d"
        }

        return SimpleDateFormat(format, LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * Adds the time to formatShortDate's language split, using the same hour styles as formatTime.
     * EUSKARA puts the month first and a comma before the time.
     */
    fun formatShortDateTime(context: Context, date: Date?): String {
        if (date == null) return ""

        val format = if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode) {
            "d MMM HH'h'mm"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode) {
            "d MMM HH:mm"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode) {
            "d. MMM HH.mm"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.EUSKARA.isoCode) {
            "MMM d, HH:mm"
        }else {
            "MMM d h:mm a"
        }

        return SimpleDateFormat(format, LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * Uses the same per-language hour styles as formatWeekdayTime, without the weekday.
     */
    fun formatTime(context: Context, date: Date?): String {
        if (date == null) return ""

        val formatTime = when {
            LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
                    || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode -> {
                "HH'h'mm"
            }
            LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode
                    || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.EUSKARA.isoCode-> {
                "HH:mm"
            }
            LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode -> {
                "HH.mm"
            }
            else -> {
                "h:mm a"
            }
        }

        return SimpleDateFormat(formatTime, LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * Today and yesterday get localized words. Dates within the last 7 × 24 hours get the weekday
     * name, and older dates get date_utils_earlier. The weekday name is taken in the device's
     * default locale, not LocaleManager's, and is passed through StringUtils.capitalize.
     */
    fun getRelativeDayOrWeekday(context: Context, date: Date?): String {
        if (date == null) return ""
        val now = Date()
        val oneWeek = 7 * 24 * 60 * 60 * 1000L

        return when {
            isToday(date) -> {
                context.getString(R.string.date_utils_today)
            }
            isYesterday(date) -> {
                context.getString(R.string.date_utils_yesterday)
            }
            now.time - oneWeek < date.time -> {
                val calendar = Calendar.getInstance()
                calendar.time = date
                StringUtils.instance.capitalize(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) ?: "")
            }
            else -> {
                context.getString(R.string.date_utils_earlier)
            }
        }
    }

    /**
     * Returns Calendar.MONTH, which runs from 0 to 11, so January is 0. getMonth passes this value
     * on unchanged.
     */
    fun Date.getCalendarMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this

        return calendar.get(Calendar.MONTH)
    }

    fun Date.getCalendarYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this

        return calendar.get(Calendar.YEAR)
    }

    // The same, as callers call them with the date as argument.
    fun getMonth(date: Date): Int = date.getCalendarMonth()
    fun getYear(date: Date): Int = date.getCalendarYear()

    fun Date.getDayOfMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this

        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Like isTomorrow, but one day back. Within this object it is called only from
     * getRelativeDayOrWeekday.
     */
    private fun isYesterday(date: Date): Boolean {
        val yesterday = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -1)
        }

        val target = Calendar.getInstance().apply { time = date }

        return (yesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && yesterday.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && yesterday.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH))
    }

    fun formatMonthYear(context: Context, date: Date?): String {
        if (date == null) return ""

        return SimpleDateFormat("MMMM yyyy", LocaleManager.getInstance(context).locale).format(date)
    }

    /**
     * French, German and Spanish get day/month/year, Danish uses dots, EUSKARA puts the year
     * first, and any other language gets month/day/year without zero padding.
     */
    fun formatNumericDate(context: Context, date: Date?): String {
        if (date == null) return ""

        val format = if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.FRENCH.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.GERMAN.isoCode
            || LocaleManager.getInstance(context).languageCode == LocaleManager.Language.SPANISH.isoCode) {
            "dd/MM/yyyy"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.DANISH.isoCode) {
            "dd.MM.yyyy"
        } else if (LocaleManager.getInstance(context).languageCode == LocaleManager.Language.EUSKARA.isoCode) {
            "yyyy/MM/dd"
        } else {
            "M/d/yyyy"
        }

        return SimpleDateFormat(format, LocaleManager.getInstance(context).locale).format(date)
    }
}
