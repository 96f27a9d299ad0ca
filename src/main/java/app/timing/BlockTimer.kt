package app.timing

import app.system.Clock

/**
 * Time the given code block and return the time in milliseconds.
 */
fun measureMillis(code: () -> Unit): Double = timeBlock(code).second

/**
 * Time the given generic code block and return the result and the time in milliseconds.
 */
fun <T> measureWithResult(code: () -> T): Pair<T, Double> = timeBlock(code)


private fun <T> timeBlock(code: () -> T): Pair<T, Double> {
    val startTime = Clock.nanoTime()
    val result = code()

    val endTime = Clock.nanoTime()
    // Nanoseconds to fractional milliseconds: 2,500,000 ns gives 2.5. If code throws, no time is
    // returned.
    val timeMs = (endTime - startTime) / 1e6

    return result to timeMs
}
