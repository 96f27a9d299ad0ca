/*
 * Hosts ConfirmUnsubscribeFragment in a single container and forwards it the subscription id,
 * date, marketing name and event type from the launch intent. start packs these into extras and
 * launches without asking for a result. onCreate reads them back: a null date or name becomes an
 * empty string, and an ARG_TYPE that is absent or not a SubscriptionEvent becomes null.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorroria.atresplayer.tv.di.BaseActivity
import app.databinding.ActivityConfirmUnsubscribeBinding
import app.model.SubscriptionEvent

class ConfirmUnsubscribeActivity : BaseActivity() {

    private lateinit var binding: ActivityConfirmUnsubscribeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmUnsubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // replace runs on every onCreate, including after recreation, so a fresh fragment built
        // from the current intent always takes the container.
        supportFragmentManager.beginTransaction()
            .replace(binding.contentContainer.id,
                ConfirmUnsubscribeFragment.newInstance(
                    subscriptionId = intent.getStringExtra("SUBSCRIPTION_ID"),
                    date = intent.getStringExtra("ARG_DATE") ?: "",
                    marketingName = intent.getStringExtra("ARG_MARKETING_NAME") ?: "",
                    pageMarketingTypeVO = intent?.getSerializableExtra("ARG_TYPE") as? SubscriptionEvent
                )
            )
            .commitAllowingStateLoss()
        // Runs the commit right away, so the fragment is attached before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

    companion object {
        /**
         * type is non-null here but travels as a Serializable extra, which is why the activity
         * reads it back with a safe cast.
         */
        fun start(context: Context,
                  subscriptionId: String?,
                  date: String?,
                  marketingName: String?,
                  type: SubscriptionEvent) {
            val intent = Intent(context, ConfirmUnsubscribeActivity::class.java).apply {
                putExtra("SUBSCRIPTION_ID", subscriptionId)
                putExtra("ARG_DATE", date)
                putExtra("ARG_TYPE", type)
                putExtra("ARG_MARKETING_NAME", marketingName)
            }

            context.startActivity(intent)
        }
    }

}
