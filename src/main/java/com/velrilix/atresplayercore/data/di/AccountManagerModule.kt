/*
 * Supplies one AccountManager per component, obtained through AccountManager.get with the injected
 * application Context.
 */
package com.velrilix.atresplayercore.data.di

import android.accounts.AccountManager
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AccountManagerModule {
@Singleton
@Provides
fun provideAccountManager(applicationContext: Context): AccountManager {
    return AccountManager.get(applicationContext)
}
}
