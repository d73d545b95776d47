/*
 * Prints messages to standard output when their level is not below the logger's level. One shared
 * instance is exposed through the companion.
 */
package logging

import logger.Logger

class ConsoleLogger : Logger {
    companion object {
        private val instance = ConsoleLogger()

        fun getInstance(): ConsoleLogger {
            return instance
        }
    }

    /**
     * Nothing in the class assigns this value, so it stays INFO.
     */
    var level: Logger.LogLevel = Logger.LogLevel.INFO //默认
        private set

    override fun debug(message: String) {
        log(Logger.LogLevel.DEBUG, message)
    }

    override fun error(message: String) {
        log(Logger.LogLevel.ERROR, message)
    }

    override fun info(message: String) {
        log(Logger.LogLevel.INFO, message)
    }

    override fun warn(message: String) {
        log(Logger.LogLevel.WARN, message)
    }

    private fun log(messageLevel: Logger.LogLevel, message: String) {
        // A message prints when its level compares at or above the current level. Only the message
        // text is printed, without its level.
        if (level <= messageLevel) {
            println(message)
        }
    }
}
