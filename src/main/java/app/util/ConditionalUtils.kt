/*
 * Turns a Boolean into the given value when true, otherwise null.
 */
package app.util

fun <T> Boolean.valueIf(param: T): T? = if (this) param else null
