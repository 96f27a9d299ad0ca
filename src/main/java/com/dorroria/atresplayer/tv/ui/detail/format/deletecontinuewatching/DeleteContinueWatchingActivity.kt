package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching

import android.app.Activity
import android.os.Bundle
import app.databinding.DeleteContinueWatchingBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class DeleteContinueWatchingActivity : BaseActivity() {

    companion object

    private lateinit var binding: DeleteContinueWatchingBinding

    /**
     * Back press reports RESULT_CANCELED, so the caller sees the same result as when the user
     * chooses cancel.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeleteContinueWatchingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, DeleteContinueWatchingFragment.newInstance())
                .commit()
            supportFragmentManager.executePendingTransactions()
        }
    }
}
