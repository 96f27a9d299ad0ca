package app.system

/**
 * The clock that timing code reads, so that one place answers for the current time.
 */
object Clock {
    fun nanoTime(): Long = System.nanoTime()
}
