package com.dorroria.atresplayer.tv

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * The host's account manager (Robolectric's shadow) with what a device also has since API 26: an
 * account added explicitly together with its visibility is added as without it (the shadow
 * keeps no visibility), and user data without a value is left unset, as a device's account
 * manager keeps it (the shadow cannot take a null value). Registered in robolectric.properties.
 */
@Implements(AccountManager::class)
class AccountManagerHost : ShadowAccountManager() {

    @Implementation
    protected fun addAccountExplicitly(account: Account, password: String?, extras: Bundle?, visibility: Map<String, Int>?): Boolean =
        addAccountExplicitly(account, password, extras?.let { data -> Bundle(data).apply { data.keySet().filter { data.get(it) == null }.forEach(::remove) } })
}
