/*
 * Hosts the tag distribution screen. The static start call opens the activity with a page URL
 * extra, and onCreate sets the layout and screen background. A later launch reuses the running
 * instance: it swaps in the new intent and replaces the fragment so the new page is shown.
 */
package com.dorroria.atresplayer.tv.ui.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityTagDistribBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity

class TagDistribActivity : BaseActivity() {

    private lateinit var binding: ActivityTagDistribBinding

    companion object Launcher {
        fun start(context: Context, pageUrl: String) {
            context.startActivity(Intent(context, TagDistribActivity::class.java).apply {
                // Starting an activity from a context that is not an activity requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // CLEAR_TOP with SINGLE_TOP reuses an instance already on top, so the intent goes
                // to onNewIntent instead of creating a second activity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("key_page_url", pageUrl)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagDistribBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawableResource(R.drawable.background_screen)

    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The fragment reads its page from the intent, so a new one shows the new page.
        setIntent(newIntent)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_tag_distrib, TagDistribFragment()).commitAllowingStateLoss()
    }
}
