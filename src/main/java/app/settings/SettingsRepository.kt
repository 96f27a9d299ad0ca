/*
 * Implements ChromecastRepository over an injected PreferencesStore. Its companion object is
 * empty.
 */
package app.settings

import app.preferences.PreferencesStore
import javax.inject.Inject

class SettingsRepository @Inject constructor(
    private val sharedPreferencesManager: PreferencesStore
) : ChromecastRepository {

    companion object
}
