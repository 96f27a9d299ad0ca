/*
 * Hosts the delete-continue-watching confirmation. A caller fragment starts this activity for a
 * result, and the activity mounts DeleteContinueWatchingFragment into its container. That fragment
 * later sets RESULT_OK or RESULT_CANCELED and finishes the activity.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.databinding.DeleteContinueWatchingBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class DeleteContinueWatchingActivity : BaseActivity() {

    companion object {
        /** Opens the confirmation for [fragment], which gets the choice in onActivityResult with [requestCode]. */
        fun startForResult(fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(Intent(fragment.requireContext(), DeleteContinueWatchingActivity::class.java), requestCode)
    }

    private lateinit var binding: DeleteContinueWatchingBinding

    /**
     * Back press sets RESULT_CANCELED before the default handling finishes the activity, so
     * leaving by back always reads as a cancel to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeleteContinueWatchingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, DeleteContinueWatchingFragment.newInstance())
                .commit()
            supportFragmentManager.executePendingTransactions()
        }
    }
}
