package app.util

/**
 * Logging entry points. All calls are currently no-ops.
 */
object Logger {

    // Callers reach the logger as Logger.instance as well.
    val instance: Logger get() = this

    /**
     * Arguments are still built at each call site, so string concatenation there still runs.
     */
    fun logVerbose(tag: String?, string: String) {
    }

    fun logDebug(tag: String, string: String) {
    }

    fun logError(tag: String, string: String, e: Throwable?) {
    }

    fun logInfo(tag: String, string: String) {
    }

    fun logWarning(tag: String, string: String) {
    }

    // The same entry points, under the names that some callers use.
    fun verbose(tag: String?, string: String) = logVerbose(tag, string)
    fun debug(tag: String, string: String) = logDebug(tag, string)
    fun info(tag: String, string: String) = logInfo(tag, string)
    fun error(tag: String, string: String, e: Throwable?) = logError(tag, string, e)
    fun log(tag: String, string: String) = logDebug(tag, string)
}
