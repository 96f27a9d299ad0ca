/*
 * Clears the price-change timer by removing its key from PreferencesStore, either deferred as a
 * Completable or directly on the caller's thread.
 */
package com.velrilix.atresplayercore.data.repository

import app.preferences.PreferencesStore
import io.reactivex.Completable
import javax.inject.Inject

class PriceTimerRepositoryImpl @Inject constructor(
    private val sharedPreferenceManager: PreferencesStore,
    private val propertiesService: PropertyService
) : PriceTimerRepository {

    /**
     * fromAction defers the removal until subscription, and any exception thrown during it reaches
     * the subscriber as an error.
     */
    override fun resetPriceTimer(): Completable {
        return Completable.fromAction {
            resetPriceTimerSync()
        }
    }

    /**
     * Removes the entry immediately on the current thread, for callers that cannot wait for a
     * subscription.
     */
    fun resetPriceTimerSync() {
        sharedPreferenceManager.removePreference(PREFERENCE_CHANGE_PRICE_TIMER_KEY)
    }

    companion object {
        private const val PREFERENCE_CHANGE_PRICE_TIMER_KEY = "PREFERENCE_CHANGE_PRICE_TIMER_KEY"
    }
}
