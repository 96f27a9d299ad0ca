package logging

abstract class Logger2(private var minLevel: LogLevel = LogLevel.INFO) {
    private fun isLoggable(level: LogLevel): Boolean {
        // A level passes when it is ordered at or after minLevel in LogLevel's ordering.
        return minLevel <= level
    }

    private fun logIfEnabled(level: LogLevel, msg: String) {
        if (isLoggable(level)) {
            write(level, msg)
        }
    }

    fun debug(msg: String) = logIfEnabled(LogLevel.DEBUG, msg)

    fun error(msg: String) = logIfEnabled(LogLevel.ERROR, msg)

    fun info(msg: String) = logIfEnabled(LogLevel.INFO, msg)

    abstract fun write(level: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel): Boolean = minLevel <= lvl

    /**
     * msg() runs only when lvl is enabled, so filtered levels never build the string.
     */
    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) logIfEnabled(lvl, msg())
    }
}
