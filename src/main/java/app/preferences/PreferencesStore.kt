/*
 * Wraps one private SharedPreferences file for reading and writing ints and strings. Preferences
 * are fetched from the context on every call, and each write uses its own editor, committed with
 * apply, which persists asynchronously.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class PreferencesStore @Inject constructor(private val context: Context) {
    /**
     * Each access creates a new editor, so each setter or remove commits only its own change.
     */
    private val editor: SharedPreferences.Editor
        get() {
            return preferences.edit()
        }
    private val preferences: SharedPreferences
        get() {
            return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }

    fun getInt(preferenceName: String, defValue: Int) = preferences.getInt(preferenceName, defValue)

    fun getString(preferenceName: String, defValue: String?) = preferences.getString(preferenceName, defValue)

    fun removePreference(preferenceName: String) = editor.remove(preferenceName).apply()

    fun setInt(preferenceName: String, value: Int) = editor.putInt(preferenceName, value).apply()
    fun setString(preferenceName: String, value: String) = editor.putString(preferenceName, value).apply()

    companion object {
        private const val PREFERENCES_NAME = "Atresplayer_core_preferences"
    }
}
