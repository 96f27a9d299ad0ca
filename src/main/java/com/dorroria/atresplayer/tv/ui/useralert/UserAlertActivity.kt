/*
 * Opens a full-screen alert for a UserAlert and hosts UserAlertFragment inside it. The companion
 * builders all put the alert into the same intent extra, and onCreate reads that extra back to
 * create the fragment. The builders differ only in how the screen is launched: with task flags, as
 * a plain fragment start, or for a result under REQUEST_CODE_ALERT.
 */
package com.dorroria.atresplayer.tv.ui.useralert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorroria.atresplayer.tv.di.BaseActivity
import app.databinding.ErrorActivityBinding
import app.model.UserAlert

class UserAlertActivity: BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, userAlertType: UserAlert) {
            val intent: Intent = createIntent(context, userAlertType)
            // If an instance of this activity is already in the task, the activities above it are
            // cleared and that instance is reused instead of a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, userAlertType: UserAlert) {
            // No task flags are set here, unlike start, so a new instance is always pushed.
            fragment.startActivity(createIntent(fragment.context, userAlertType))
        }

        /**
         * The names the subscription screens call: show opens the alert like start, and
         * showForResult opens it for the fragment's onActivityResult.
         */
        @JvmStatic
        fun show(context: Context, userAlertType: UserAlert) = start(context, userAlertType)

        @JvmStatic
        fun showForResult(fragment: Fragment, userAlertType: UserAlert) {
            fragment.startActivityForResult(createIntent(fragment.context, userAlertType), REQUEST_CODE_ALERT)
        }

        /**
         * Request code of showForResult.
         */
        const val REQUEST_CODE_ALERT = 4303

        /**
         * The key must match the one onCreate reads with getSerializable.
         */
        private fun createIntent(context: Context?, userAlertType: UserAlert): Intent {
            val intent = Intent(context, UserAlertActivity::class.java)
            intent.putExtra("alertkey", userAlertType)
            return intent
        }
    }

    private lateinit var binding: ErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe cast yields null when extras are missing or hold another type, and in that case
        // no fragment is added and only the empty layout shows.
        val userAlert = intent?.extras?.getSerializable("alertkey") as? UserAlert
        userAlert?.let { userAlertKey ->
            supportFragmentManager.beginTransaction().replace(
                binding.container.id,
                UserAlertFragment.newInstance(alertType = userAlertKey)
            ).commit()
            // Runs the commit synchronously so the fragment is attached before onCreate returns;
            // because this runs on every onCreate, a recreated activity replaces its restored
            // fragment with a fresh one.
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Both overrides report true to the base class for this screen.
     */
    override fun isCmpSkipped() = true

    override fun isUserAlertsDisabled() = true

}
