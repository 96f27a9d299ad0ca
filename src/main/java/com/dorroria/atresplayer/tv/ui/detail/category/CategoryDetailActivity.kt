/*
 * Shows one category page. open() puts the url and title into the Intent under fixed keys, and
 * onCreate reads them back and places a CategoryFragment built from them into the categoryDetail
 * container.
 */
package com.dorroria.atresplayer.tv.ui.detail.category

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.databinding.CategoryDetailBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class CategoryDetailActivity : BaseActivity() {
    private lateinit var binding: CategoryDetailBinding
    /**
     * A missing extra becomes an empty string, so the fragment always gets non-null arguments. The
     * keys must match the ones written in open().
     */
    private val url by lazy { intent.getStringExtra("ARG_URL") ?: "" }
    private val title by lazy { intent.getStringExtra("ARG_TITLE") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryDetailBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // The fragment is only added on first creation. After a configuration change the fragment
        // manager restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                    binding.categoryDetail.id,
                    CategoryFragment.newInstance(url, title)
            ).commitAllowingStateLoss()
        }
    }

    companion object {
        fun open(activity: FragmentActivity, title: String, url: String) {
            val intent = Intent(activity, CategoryDetailActivity::class.java)
                    .apply {
                        putExtra("ARG_URL", url)
                        putExtra("ARG_TITLE", title)
                    }
            activity.startActivity(intent)
        }
    }
}
