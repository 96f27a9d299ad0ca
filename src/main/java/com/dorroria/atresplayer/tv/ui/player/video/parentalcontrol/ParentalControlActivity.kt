/*
 * Hosts the parental PIN screen and returns its outcome to whoever launched it. Callers open it
 * with start, which uses a request code, or with startForResult, which uses a launcher and carries
 * a profile id. onCreate puts a ParentalPinFragment into the container. That fragment calls
 * finishWithSuccess, and a back press ends in finishWithRejection. Both methods write a
 * ParentalControlStatus under PARENTAL_CONTROL_RESPONSE into the launching intent and return that
 * intent as the result.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.databinding.ParentalControlBinding2 as ActivityParentalControlBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class ParentalControlActivity: BaseActivity() {
    private lateinit var binding: ActivityParentalControlBinding

    companion object {
        const val PROFILE_ID_KEY = "PROFILE_ID_KEY"
        const val PARENTAL_CONTROL_RESPONSE = "PARENTAL_CONTROL_RESPONSE"
        private const val PARENTAL_REQUEST_CODE = 1476
        fun start(activity: Activity) {
            val intent = Intent(activity, ParentalControlActivity::class.java)
            activity.startActivityForResult(intent, PARENTAL_REQUEST_CODE)
        }

        /**
         * Does nothing when activity is null; the result reaches the callback the launcher was
         * registered with.
         */
        fun startForResult(activity: Activity?, profileId: String, launcher: ActivityResultLauncher<Intent>) {
            activity?.run {
                val intent = Intent(activity, ParentalControlActivity::class.java).apply {
                    putExtra(PROFILE_ID_KEY, profileId)
                }
                launcher.launch(intent)
            }
        }

        /**
         * Returns null when the intent is null or carries no profile id extra.
         */
        fun getProfileId(intent: Intent?) = intent?.getStringExtra(PROFILE_ID_KEY)
    }


    /**
     * The cancelled result and finish() are set before super handles the back press.
     */
    override fun onBackPressed() {
        finishWithRejection()
        super.onBackPressed()
    }
    private fun finishWithRejection() {
        // The result reuses the launching intent, so its PROFILE_ID_KEY extra goes back to the
        // caller along with the status.
        intent.putExtra(PARENTAL_CONTROL_RESPONSE, ParentalControlStatus.PARENTAL_CONTROL_KO)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Public so the hosted fragment can report a correct PIN.
     */
    fun finishWithSuccess() {
        intent.putExtra(PARENTAL_CONTROL_RESPONSE, ParentalControlStatus.PARENTAL_CONTROL_OK)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParentalControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction()
            .replace(binding.parentalControlContainer.id, ParentalPinFragment.newInstance())
            .commit()
        // Runs the replace at once, so the fragment is attached before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

}
