/*
 * A base account authenticator that gives fixed answers for the optional
 * AbstractAccountAuthenticator operations. It logs some of them as it answers. confirmCredentials,
 * editProperties, getAuthTokenLabel and updateCredentials return null. hasFeatures reports false
 * for any features asked about, and finishSession defers to the framework's default. Subclasses
 * must still implement the remaining abstract operations, such as adding accounts and issuing auth
 * tokens.
 */
package app.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Bundle

import logging.Logger2

abstract class BaseAccountAuthenticator(mContext: Context) :
        AbstractAccountAuthenticator(mContext) {


    /**
     * The context this authenticator was created with.
     */
    protected val context: Context

    companion object Companion{

    }

    init {
        // The context is kept so that subclasses can reach it through the protected property.
        context = mContext
    }

    override fun confirmCredentials(
            response: AccountAuthenticatorResponse?, account: Account?,
            options: Bundle?
    ): Bundle? {
        return null
    }

    override fun editProperties(
            response: AccountAuthenticatorResponse?,
            accountType: String?
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun finishSession(
            response: AccountAuthenticatorResponse?,
            accountType: String?, sessionBundle: Bundle?
    ): Bundle {
        Logger2.instance.debug("%s finishSession: ", "A3Autheticator")
        // The framework's default handling is kept, and only a debug log line is added.
        return super.finishSession(response, accountType, sessionBundle)
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? {
        Logger2.instance.info("%s getAuthTokenLabel()", "A3Autheticator")
        return null
    }


    override fun hasFeatures(
            response: AccountAuthenticatorResponse?, account: Account?,
            features: Array<String>?
    ): Bundle {
        Logger2.instance.info("%s hasFeatures()", "A3Autheticator")
        val result = Bundle()
        // The answer is false no matter which features or account are passed in.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }

    override fun updateCredentials(
            response: AccountAuthenticatorResponse?, account: Account?,
            authTokenType: String?, options: Bundle?
    ): Bundle? {
        Logger2.instance.info("%s updateCredentials()", "A3Autheticator")
        return null
    }
}
