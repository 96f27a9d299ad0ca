/*
 * Opens the offer-detail screen for a single offer id. start() writes the id into the intent
 * extras, and onCreate reads it back and mounts an OfferDetailFragment built from it. When the id
 * is absent, the activity finishes immediately.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.databinding.OfferDetailBinding2 as ActivityOfferDetailBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

/**
 * The activity is responsible of loading the [OfferDetailFragment] into its layout.
 * This specific offer, will be the one present in the [Intent] that starts this `Activity`
 */
class OfferDetailActivity : BaseActivity() {

    companion object {
        private const val OFFER_ID = "OFFER_ID"

        @JvmStatic
        fun start(activity: Activity, offerId: String?) {
            // A null id is dropped silently here rather than opening a screen with nothing to
            // show.
            if (offerId != null) {
                val intent =
                    Intent(activity, OfferDetailActivity::class.java).apply {
                        putExtra(OFFER_ID, offerId)
                    }
                activity.startActivity(intent)
            }
        }
    }

    private lateinit var binding: ActivityOfferDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfferDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val offerId = intent.getStringExtra(OFFER_ID)
        // The extra can be missing if the intent did not come from start(), in which case the
        // screen closes instead of leaving the container empty.
        if (offerId != null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.offerContainer.id,
                    OfferDetailFragment.newInstance(offerId)
                )
                .commitAllowingStateLoss()
            // Runs the replace immediately, so the fragment is attached when onCreate returns. The
            // commit above also tolerates state that has already been saved.
            supportFragmentManager.executePendingTransactions()
        } else {
            finish()
        }
    }
}
