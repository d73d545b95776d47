package app.process

/**
 * Holds the configured logging strictness.
 */
object LogConfig {

    /**
     * Defines the possible levels of the logging strictness.
     */
    enum class LogLevel(private val level: Int) {
        /**
         * Each level carries an int that rises with strictness, from NONE at 0 to ASSERT at 3.
         */
        NONE(0), WARN(1), THROW(2), ASSERT(3)
    }

    /**
     * The current level of the logging strictness. NONE is set by default.
     */
    @JvmStatic
    var level: LogLevel = LogLevel.NONE

}
