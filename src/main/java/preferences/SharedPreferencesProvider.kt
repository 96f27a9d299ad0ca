package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The default shared preferences, where the consent tool stores the IABTCF_ keys.
 */
object SharedPreferencesProvider {
    fun getSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
