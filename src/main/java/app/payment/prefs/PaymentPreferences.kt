/*
 * Reads and writes strings in one private SharedPreferences file. Each call looks the file up
 * again from the context, and writes use apply, so they are committed asynchronously.
 */
package app.payment.prefs

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class PaymentPreferences @Inject constructor(private val context: Context) {
    companion object {
        private const val PREFERENCES_KEY = "Atresplayer_payment_preferences"
    }

    private fun editor(): SharedPreferences.Editor {
        return preferences().edit()
    }

    private fun preferences(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Returns defValue when the key has no stored string.
     */
    fun readPreference(preferenceName: String?, defValue: String?): String? {
        return preferences().getString(preferenceName, defValue)
    }

    fun writePreference(preferenceName: String?, value: String?) {
        editor().putString(preferenceName, value).apply()
    }
}
