/*
 * Supplies an AccountAuthenticator, built with this service as its argument, whenever
 * AuthenticatorService asks for one.
 */
package com.dorroria.atresplayer.tv.account

import app.account2.AccountAuthenticator
import app.auth.AuthenticatorService
import app.auth.BaseAccountAuthenticator

class A3TVAuthenticationService : AuthenticatorService() {

    override fun createAuthenticator(): BaseAccountAuthenticator  = AccountAuthenticator(this)
}
