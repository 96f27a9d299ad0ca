package com.dorroria.atresplayer.tv.ui.login.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.LoginActivityBinding
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginFragment
import com.dorroria.atresplayer.tv.ui.login.login.LoginHost

/**
 * Account creation happens on the web: this screen shows LoginFragment in register mode, whose QR
 * code leads to the sign-up page with the TV's activation code, and waits for that code to be used
 * like the login does. When the flow is over it returns RESULT_OK.
 */
class RegisterActivity : BaseActivity(), LoginHost {

    private lateinit var binding: LoginActivityBinding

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
                        AccessPoint.FIRST_ACCESS,
                        fromDeeplink = intent.getBooleanExtra(EXTRA_FROM_DEEPLINK, false),
                        register = true
                    )
                )
                .commit()
        }
    }

    override fun onLoginFinished() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_FROM_DEEPLINK = "EXTRA_FROM_DEEPLINK"
        const val REQUEST_CODE_REGISTER = 4302

        fun launchForResult(activity: Activity, fromDeeplink: Boolean) {
            activity.startActivityForResult(
                Intent(activity, RegisterActivity::class.java).putExtra(EXTRA_FROM_DEEPLINK, fromDeeplink),
                REQUEST_CODE_REGISTER
            )
        }
    }
}
