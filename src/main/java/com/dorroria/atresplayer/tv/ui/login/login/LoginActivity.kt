package com.dorroria.atresplayer.tv.ui.login.login

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.LoginActivityBinding
import app.model.ErrorData
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import javax.inject.Inject

/**
 * Hosts LoginFragment for the access point, content and deeplink it was started with. When the
 * login flow is over it answers the account authenticator (if the system started it for an
 * account), returns RESULT_OK to its caller and, when nobody waits for a result, opens home.
 */
class LoginActivity : BaseActivity(), LoginHost {

    @Inject
    lateinit var profileBackgroundManager: ProfileBackgroundManager

    private lateinit var binding: LoginActivityBinding

    private val fromDeeplink: Boolean
        get() = intent.getBooleanExtra(EXTRA_FROM_DEEPLINK, false)

    override fun isCmpSkipped(): Boolean = true

    override fun isUserAlertsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.container.id,
                    LoginFragment.newInstance(
                        intent.getSerializableExtra(EXTRA_ACCESS_POINT) as? AccessPoint,
                        intent.getStringExtra(EXTRA_CONTENT_ID),
                        fromDeeplink,
                        intent.getStringExtra(EXTRA_DEEPLINK_URL)
                    )
                )
                .commit()
        }
    }

    /**
     * Called by LoginFragment once the login and whatever followed it (content check, purchase
     * screens) are done.
     */
    override fun onLoginFinished() {
        intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
            ?.onResult(Bundle())
        setResult(RESULT_OK)
        if (callingActivity == null && !fromDeeplink) {
            HomeActivity.start(this)
        }
        finish()
    }

    companion object {
        private const val EXTRA_ACCESS_POINT = "EXTRA_ACCESS_POINT"
        private const val EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID"
        private const val EXTRA_FORMAT_ID = "EXTRA_FORMAT_ID"
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_FROM_DEEPLINK = "EXTRA_FROM_DEEPLINK"
        private const val EXTRA_DEEPLINK_URL = "EXTRA_DEEPLINK_URL"

        /**
         * Request code of the starters that wait for the login result.
         */
        const val REQUEST_CODE_LOGIN = 4301

        private fun createIntent(context: Context, accessPoint: AccessPoint?, fromDeeplink: Boolean = false) =
            Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_ACCESS_POINT, accessPoint)
                putExtra(EXTRA_FROM_DEEPLINK, fromDeeplink)
            }

        /**
         * Opens the login for a session that has ended; fromDeeplink true returns to the caller
         * instead of opening home.
         */
        @JvmStatic
        fun start(fragment: Fragment, fromDeeplink: Boolean) {
            fragment.startActivity(createIntent(fragment.requireContext(), AccessPoint.HOME, fromDeeplink))
        }

        /**
         * Login asked for by locked content; the result goes to the fragment's onActivityResult.
         */
        @JvmStatic
        fun startFromFragment(
            fragment: Fragment,
            errorData: ErrorData?,
            accessPoint: AccessPoint?,
            contentId: String?,
            formatId: String?
        ) {
            val intent = createIntent(fragment.requireContext(), accessPoint).apply {
                putExtra(EXTRA_ERROR_DATA, errorData)
                putExtra(EXTRA_CONTENT_ID, contentId)
                putExtra(EXTRA_FORMAT_ID, formatId)
            }
            fragment.startActivityForResult(intent, REQUEST_CODE_LOGIN)
        }

        /**
         * Login from the first access screen, which closes on RESULT_OK.
         */
        @JvmStatic
        fun launchDeeplink(activity: Activity, fromDeeplink: Boolean) {
            activity.startActivityForResult(
                createIntent(activity, AccessPoint.FIRST_ACCESS, fromDeeplink),
                REQUEST_CODE_LOGIN
            )
        }

        /**
         * Login from the consent wall; a CMP package purchase that follows keeps the deeplink URL.
         */
        @JvmStatic
        fun launchFromCmpResponse(activity: Activity, deeplink: Boolean, deeplinkUrl: String?) {
            val intent = createIntent(activity, AccessPoint.CMP_WALL, deeplink).apply {
                putExtra(EXTRA_DEEPLINK_URL, deeplinkUrl)
            }
            activity.startActivityForResult(intent, REQUEST_CODE_LOGIN)
        }
    }
}
