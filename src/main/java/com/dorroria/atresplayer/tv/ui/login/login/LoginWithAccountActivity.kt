/*
 * The two text watchers send every edit to LoginViewModel's validators, whose LoginError answers
 * come back through getLoginState and mark or unmark the fields in onLoginError. Enter sends the
 * trimmed e-mail, the raw password and the access point to login, and while loading is true both
 * progress views show. The navigation target the view model publishes is not followed here: it is
 * written into the result intent by its enum name and read back on the caller's side through
 * navigationTargetOf, so both companion methods must keep using EXTRA_NAVIGATION_TARGET and those
 * names.
 */
package com.dorroria.atresplayer.tv.ui.login.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.LoginWithAccountBinding
import app.model.LoginError
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.login.LoginViewModel
import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordActivity
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import javax.inject.Inject
import tracking.ClickTracker

/**
 * Log in with e-mail and password. The fields are checked as they are typed and again on Enter;
 * a failed login opens the error screen. After a successful login the screen returns RESULT_OK
 * with the navigation target the view model chose, which the login screen then follows.
 */
class LoginWithAccountActivity : BaseActivity() {

    @Inject
    lateinit var profileBackgroundManager: ProfileBackgroundManager

    private lateinit var binding: LoginWithAccountBinding

    /**
     * Scoped to this activity, so it is a separate LoginViewModel from the one LoginFragment
     * holds, and only the result intent carries anything between them. The lazy value is first
     * read after super.onCreate has run.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    /**
     * Read from the intent on each use; it is null when the extra is missing or is not an
     * AccessPoint.
     */
    private val accessPoint: AccessPoint?
        get() = intent.getSerializableExtra(EXTRA_ACCESS_POINT) as? AccessPoint

    override fun isCmpSkipped(): Boolean = true

    override fun isUserAlertsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginWithAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // A null Editable is validated as an empty string, so clearing a field still gets an
            // answer.
            userField.doAfterTextChanged { viewModel.validateEmail(it?.toString().orEmpty()) }
            passwordField.doAfterTextChanged { viewModel.validatePassword(it?.toString().orEmpty()) }
            enterButton.setOnClickListener { button ->
                ClickTracker.track(button)
                // Only the e-mail is trimmed: spaces typed in the password are sent as they are.
                viewModel.login(userField.text.toString().trim(), passwordField.text.toString(), accessPoint)
            }
            recoveryButton.setOnClickListener { button ->
                ClickTracker.track(button)
                RecoverPasswordActivity.start(this@LoginWithAccountActivity)
            }
        }

        viewModel.getLoginState().observe(this) { onLoginError(it) }
        viewModel.getLoading().observe(this) { loading ->
            binding.progressContainer.isVisible = loading
            binding.progressBar.isVisible = loading
        }
        // The error screen opens in a new task and this screen is not finished here.
        viewModel.getError().observe(this) { error ->
            ErrorActivity.startNewTask(this, error)
        }
        // Only this observer sets RESULT_OK; leaving with Back gives the caller no RESULT_OK, and
        // LoginFragment's launcher then does nothing.
        viewModel.getNavigation().observe(this) { target ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_NAVIGATION_TARGET, target.name))
            finish()
        }
    }

    /**
     * An invalid field is marked (activated) and focused; a valid one is unmarked.
     */
    private fun onLoginError(error: LoginError) {
        with(binding) {
            when (error) {
                // ERROR_LOGIN_NONE unmarks only the e-mail field while ERROR_PASSWORD_NONE unmarks
                // both, so a marked password stays marked until the password answer arrives.
                LoginError.ERROR_LOGIN -> {
                    userField.isActivated = true
                    userField.requestFocus()
                }
                LoginError.ERROR_PASSWORD -> {
                    passwordField.isActivated = true
                    passwordField.requestFocus()
                }
                LoginError.ERROR_LOGIN_NONE -> userField.isActivated = false
                LoginError.ERROR_PASSWORD_NONE -> {
                    userField.isActivated = false
                    passwordField.isActivated = false
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ACCESS_POINT = "EXTRA_ACCESS_POINT"
        const val EXTRA_NAVIGATION_TARGET = "EXTRA_NAVIGATION_TARGET"

        /**
         * The result goes to the given launcher's callback, not to the activity's
         * onActivityResult.
         */
        fun launchForResult(activity: Activity, accessPoint: AccessPoint?, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(
                Intent(activity, LoginWithAccountActivity::class.java).putExtra(EXTRA_ACCESS_POINT, accessPoint)
            )
        }

        /**
         * The navigation target a successful login returned, or null.
         */
        fun navigationTargetOf(data: Intent?): NavigationTarget? =
            data?.getStringExtra(EXTRA_NAVIGATION_TARGET)?.let { name ->
                NavigationTarget.entries.firstOrNull { it.name == name }
            }
    }
}
