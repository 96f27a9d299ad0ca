/*
 * Returns the seasonId query value of this URI string, or null.
 */
package app.util2

import android.net.Uri

fun String?.extractSeasonId(): String? {
	return this?.let {
		Uri.parse(it).getQueryParameter("seasonId")
	}
}
