package logging

/**
 * Log levels from the most to the least verbose; NONE is above every level, so a logger whose
 * minimum is NONE lets nothing through.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
