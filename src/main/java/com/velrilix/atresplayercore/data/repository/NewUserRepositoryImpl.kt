/*
 * Keeps two counters in the private SharedPreferences file named by DEVICE: one for new-user
 * visits and one for first-screen displays. Each increment reads the stored value, adds one and
 * writes it back with apply(). The write happens when the method is called, not when the returned,
 * already-completed Completable is subscribed. Reads answer from the counts as they are at that
 * moment.
 */
package com.velrilix.atresplayercore.data.repository

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class NewUserRepositoryImpl @Inject constructor(private val context: Context) : NewUserRepository {
    companion object {
        private const val KEY = "NewUserRepository_isnewuserkey"
        private const val KEY_FIRST_SCREEN = "NewUserRepository_firstscreenkey"
        private const val DEVICE = "NewUserRepository"
    }

    override fun isNewUser(): Single<Boolean> {
        // Read when called. Counts of 0 or 1 give true; after two increments the user is no longer
        // new.
        return Single.just(context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).getInt(KEY, 0) < 2)
    }

    override fun incrementNewUserCount(): Completable {
        context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).edit()
                .putInt(KEY, context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).getInt(KEY, 0)+1).apply()
        return Completable.complete()
    }

    override fun isFirstScreenPending(): Single<Boolean> =
        Single.fromCallable { context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).getInt(KEY_FIRST_SCREEN, 0) == 0 }

    override fun incrementFirstScreenCount(): Completable {
        context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_FIRST_SCREEN, context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).getInt(KEY_FIRST_SCREEN, 0)+1).apply()
        return Completable.complete()
    }


}
