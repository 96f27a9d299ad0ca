/*
 * Hosts a tag detail screen. start packs a URL into the launch intent, and onCreate reads it back
 * and shows it in a TagDetailFragment.
 */
package com.dorroria.atresplayer.tv.ui.detail.tag

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.databinding.ActivityTagDetailBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class TagDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "extra_url"

        fun start(activity: FragmentActivity, url: String) {
            val intent = Intent(activity, TagDetailActivity::class.java)

            intent.putExtra(EXTRA_URL, url)

            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityTagDetailBinding

    private val url by lazy {
        // A missing extra becomes an empty string rather than null.
        intent.getStringExtra(EXTRA_URL).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, and replacing it here would discard that restored instance and its
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(binding.tagDetailContainer.id, TagDetailFragment.newInstance(url))
                .commit()
        }
    }
}
