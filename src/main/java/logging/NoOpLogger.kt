/*
 * Discards every message, because write is empty whatever the level filter lets through.
 */
package logging

class NoOpLogger : Logger2(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) {
    }
}
