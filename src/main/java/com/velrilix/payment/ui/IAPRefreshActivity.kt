/*
 * Shows the activity_iap_refresh layout and closes itself as soon as it resumes, so any start()
 * call only puts it briefly in front of the calling activity.
 */
package com.velrilix.payment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dorroria.atresplayer.tv.R

class IAPRefreshActivity : FragmentActivity() {
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, IAPRefreshActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_refresh)
    }

    override fun onResume() {
        super.onResume()
        // finish() runs on every resume, including the first one, so the activity never stays open
        // waiting for input.
        finish()
    }
}
