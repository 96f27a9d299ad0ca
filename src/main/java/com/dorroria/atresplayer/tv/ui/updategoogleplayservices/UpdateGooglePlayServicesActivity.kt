/*
 * Hosts a leanback guided step that asks the user to update Google Play Services. start opens it
 * as the root of a fresh task.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import app.databinding.UpdateGooglePlayServicesBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class UpdateGooglePlayServicesActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, UpdateGooglePlayServicesActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK discards the existing task before starting, so
                // this screen is left alone with nothing behind it on the back stack.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: UpdateGooglePlayServicesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UpdateGooglePlayServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the step itself, and adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, UpdateGooglePlayServicesFragment(), android.R.id.content)
        }
    }

    override fun isCmpSkipped(): Boolean = true

    override fun isUserAlertsDisabled(): Boolean = true
}
