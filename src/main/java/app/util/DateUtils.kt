package app.util

import java.util.Date

/**
 * -1 marks "no date" and maps to null. Every other value, including 0, is epoch milliseconds.
 */
fun Long.toDate() = if (this != -1L) Date(this) else null
