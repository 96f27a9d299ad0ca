/*
 * A bound Android service that hands the system the binder of an account authenticator. Subclasses
 * supply the authenticator through createAuthenticator, which onCreate calls once. onBind then
 * returns that instance's binder, so it depends on onCreate having run first.
 */
package app.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder

import logging.Logger2

abstract class AuthenticatorService : Service() {

    /**
     * lateinit means that reading this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAuthenticator: BaseAccountAuthenticator

    companion object ServiceCompanion {
        private val TAG = AuthenticatorService::class.java.name
    }

    abstract fun createAuthenticator(): BaseAccountAuthenticator

    override fun onBind(intent: Intent): IBinder {
        Logger2.instance.tag(TAG).info("getBinder()...  returning the AccountAuthenticator binder for intent " + intent)

        // Every bind receives the binder of the same authenticator created in onCreate.
        return mAuthenticator.iBinder
    }

    override fun onCreate() {
        Logger2.instance.tag(TAG).info("A3AuthenticationService Service started.")
        mAuthenticator = createAuthenticator()
    }

    override fun onDestroy() {
        Logger2.instance.tag(TAG).info("onDestroy: Authentication Service stopped")
    }
}
