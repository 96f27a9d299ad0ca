/*
 * Converts between pixels and density-independent pixels using the system display density,
 * truncating results toward zero.
 */
package app.util

import android.content.res.Resources

fun Int.pxToDp(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    val px = this / displayMetrics.density
    return px.toInt()
}

fun Int.dpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    val px = this * density
    return px.toInt()
}
