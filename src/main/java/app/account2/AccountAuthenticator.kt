/*
 * Tells the Android account system how to add an A3Player account or fetch its auth token. Both
 * supported calls return a bundle under AccountManager.KEY_INTENT rather than a finished result,
 * so the framework opens LoginActivity. The caller's AccountAuthenticatorResponse travels in the
 * intent, so the login screen can report the outcome back. No token is produced here.
 */
package app.account2

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.BaseAccountAuthenticator
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import logging.Logger2

class AccountAuthenticator(mContext: Context) : BaseAccountAuthenticator(mContext) {

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle {
        Logger2.log("%s addAccount: ", TAG)
        val intent = Intent(context, LoginActivity::class.java).apply {
            // Forwarding the response lets LoginActivity answer the pending AccountManager request
            // once login finishes or is cancelled.
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        }
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {

        Logger2.log("%s getAuthToken()", TAG)

        // First make sure this is a A3Player account.
        if (authTokenType?.equals(context.getString(R.string.a3player_account_type)) != true) {
            return Bundle().apply {
                putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType")
            }
        }

        // For a valid type, the same login intent as addAccount is returned instead of a token.
        val intent = Intent(context, LoginActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        }
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }
}

/**
 * Log prefix used by both methods.
 */
private const val TAG = "A3Autheticator"
