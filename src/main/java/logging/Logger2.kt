/*
 * Offers two separate logging paths. In subclasses of Logger2, debug, info and error go through
 * logIfEnabled, which calls the subclass's write only for levels at or above minLevel. The
 * companion object is itself a Facade, so static calls such as Logger2.d go straight to Timber
 * with no level filter. Its tag-style methods hand out tagged Facade instances.
 */
package logging

import timber.log.Timber

/**
 * Filtering follows LogLevel's own ordering. A message passes when minLevel <= its level, so
 * anything ordered before minLevel is dropped before write is reached.
 */
abstract class Logger2(private var minLevel: LogLevel = LogLevel.INFO) {
    private fun isLoggable(level: LogLevel): Boolean {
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

    /**
     * Receives only messages that have already passed the level check. Each subclass decides where
     * they go.
     */
    abstract fun write(level: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel): Boolean = minLevel <= lvl

    /**
     * The lambda is evaluated only when the level is enabled, so a costly message string is never
     * built for filtered levels.
     */
    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) logIfEnabled(lvl, msg())
    }

    /**
     * The app's static logging entry point. Every call goes to Timber, under the facade's tag
     * when it has one; nothing is written until a Timber tree is planted.
     */
    open class Facade internal constructor(private val tag: String?) {
        /**
         * Timber's tag applies only to the next log call on the same thread, so it is set again
         * right before every call. With a null tag, no tag is set.
         */
        private fun forest(): Timber.Tree {
            tag?.let { Timber.tag(it) }
            return Timber.asTree()
        }

        fun v(message: String?, vararg args: Any?) = forest().v(message, *args)
        fun v(t: Throwable?) = forest().v(t)
        fun v(t: Throwable?, message: String?, vararg args: Any?) = forest().v(t, message, *args)

        fun d(message: String?, vararg args: Any?) = forest().d(message, *args)
        fun d(t: Throwable?) = forest().d(t)
        fun d(t: Throwable?, message: String?, vararg args: Any?) = forest().d(t, message, *args)

        fun i(message: String?, vararg args: Any?) = forest().i(message, *args)
        fun i(t: Throwable?) = forest().i(t)
        fun i(t: Throwable?, message: String?, vararg args: Any?) = forest().i(t, message, *args)

        fun w(message: String?, vararg args: Any?) = forest().w(message, *args)
        fun w(t: Throwable?) = forest().w(t)
        fun w(t: Throwable?, message: String?, vararg args: Any?) = forest().w(t, message, *args)

        fun e(message: String?, vararg args: Any?) = forest().e(message, *args)
        fun e(t: Throwable?) = forest().e(t)
        fun e(t: Throwable?, message: String?, vararg args: Any?) = forest().e(t, message, *args)

        fun verbose(message: String?, vararg args: Any?) = v(message, *args)
        fun verbose(t: Throwable?) = v(t)

        fun debug(message: String?, vararg args: Any?) = d(message, *args)
        fun debug(t: Throwable?) = d(t)
        fun debug(t: Throwable?, message: String?, vararg args: Any?) = d(t, message, *args)

        /**
         * trace, log and write all log at debug level through d. This write is unrelated to
         * Logger2's abstract write, because Facade is a nested class, not an inner one.
         */
        fun trace(message: String?, vararg args: Any?) = d(message, *args)

        fun log(message: String?, vararg args: Any?) = d(message, *args)
        fun log(t: Throwable?) = d(t)
        fun log(t: Throwable?, message: String?, vararg args: Any?) = d(t, message, *args)

        fun write(message: String?, vararg args: Any?) = d(message, *args)

        /** Logs the string form of a value. */
        fun logValue(value: Any?) = d(value.toString())

        fun info(message: String?, vararg args: Any?) = i(message, *args)
        fun info(t: Throwable?) = i(t)
        fun info(t: Throwable?, message: String?, vararg args: Any?) = i(t, message, *args)

        fun warn(message: String?, vararg args: Any?) = w(message, *args)
        fun warn(t: Throwable?) = w(t)
        fun warn(t: Throwable?, message: String?, vararg args: Any?) = w(t, message, *args)

        fun warning(message: String?, vararg args: Any?) = w(message, *args)
        fun warning(t: Throwable?) = w(t)

        fun error(message: String?, vararg args: Any?) = e(message, *args)
        fun error(t: Throwable?) = e(t)
        fun error(t: Throwable?, message: String?, vararg args: Any?) = e(t, message, *args)

        /**
         * All of these exception aliases log at error level. Their two-argument forms pass no
         * format arguments.
         */
        fun exception(t: Throwable?) = e(t)
        fun exception(t: Throwable?, message: String?) = e(t, message)

        fun logException(t: Throwable?) = e(t)
        fun logException(t: Throwable?, message: String?) = e(t, message)

        fun logError(t: Throwable?) = e(t)
        fun logError(t: Throwable?, message: String?) = e(t, message)

        /** A facade that writes under the given tag. */
        fun tag(tag: String?): Facade = Facade(tag)
        /**
         * Each tag method builds a new Facade that keeps the tag and reapplies it on every call
         * made through it.
         */
        fun forTag(tag: String?): Facade = Facade(tag)
        fun withTag(tag: String?): Facade = Facade(tag)
        fun tree(tag: String?): Facade = Facade(tag)

        /**
         * Logs a single debug message through a new facade tagged for this call only.
         */
        fun debugWithTag(tag: String?, message: String?, vararg args: Any?) = tag(tag).d(message, *args)
    }

    /**
     * The untagged facade. Its properties are the same facade under the names callers use.
     */
    companion object : Facade(null) {
        /**
         * Each alias property returns the companion itself, so all of them share one untagged
         * facade.
         */
        val debugLogger: Facade get() = this
        val tree: Facade get() = this
        val logger: Facade get() = this
        val instance: Facade get() = this
        val log: Facade get() = this
        val logTree: Facade get() = this
        /**
         * Without this JvmName, debugLogger and DebugLogger would both compile to getDebugLogger
         * and clash on the JVM.
         */
        @get:JvmName("getDebugLoggerFacade")
        val DebugLogger: Facade get() = this
    }
}
