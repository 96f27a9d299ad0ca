/*
 * Hosts the recover-pin success fragment in its own activity and offers a static launcher.
 * onCreate inflates the container layout, puts a new RecoverPinSuccessFragment into it and runs
 * that transaction at once. The fragment finishes this activity when its close button is pressed.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity

class RecoverPinSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recover_pin_success)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_recover_pin_success, RecoverPinSuccessFragment())
            .commit()
        // Runs the committed replace now instead of on a later main-loop pass, so the fragment is
        // attached before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RecoverPinSuccessActivity::class.java)
            // CLEAR_TOP together with SINGLE_TOP reuses an instance already on the back stack and
            // removes the activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
