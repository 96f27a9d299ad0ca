/*
 * Hosts one MustBuyFragment in the activity's container and picks which kind to build from the
 * intent extras: a channel id wins, then a format id, and otherwise a plain instance is built.
 * Every kind receives the access point read from the intent. The companion object builds intents
 * that carry the access point plus an optional channel or format id, and it starts the activity
 * with startActivityForResult or through an ActivityResultLauncher. On back, the hosted fragment's
 * showTimerIntervalError result decides whether the activity closes.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.analytics.event.FunnelKeys
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity

class MustBuyActivity : BaseActivity() {

    /**
     * Checks the channel extra first, so an intent holding both a channel id and a format id
     * yields a channel instance. Each read creates a new fragment, which is why onCreate reads it
     * only once.
     */
    private val buildFragment: MustBuyFragment
        get() {
            val fragment = fragmentByChannel
            if (fragment != null) {
                return fragment
            }
            val formatId = intent.getStringExtra(KEY_FORMAT_ID)
            return if (formatId != null) {
                MustBuyFragment.newFormatInstance(formatId, accessPointFromIntent)
            } else {
                MustBuyFragment.newInstance(accessPointFromIntent)
            }
        }

    /**
     * Null when the intent has no channel id, which lets buildFragment fall through to the format
     * or plain instance.
     */
    private val fragmentByChannel: MustBuyFragment?
        get() {
            val channelId = intent.getStringExtra(KEY_CHANNEL_ID)
            return if (channelId != null) {
                MustBuyFragment.newChannelInstance(channelId, accessPointFromIntent)
            } else null
        }

    /**
     * Finds the fragment that onCreate added under FRAGMENT_TAG. It is null if none was added or
     * the tagged fragment is of another type.
     */
    private val findFragment: MustBuyFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MustBuyFragment

    /**
     * The safe cast gives null when the extra is missing or holds another type.
     */
    private val accessPointFromIntent: FunnelKeys.AccessPoint?
        get() = intent?.getSerializableExtra(ACCESS_POINT_EXTRA_KEY) as? FunnelKeys.AccessPoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choice)
        // Only on first creation, because after recreation the fragment manager restores the
        // tagged fragment and a new replace would swap it for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.framelayout_choice_container, buildFragment, FRAGMENT_TAG)
                .commit()
            // Runs the commit synchronously, so findFragment can see the fragment as soon as
            // onCreate returns.
            supportFragmentManager.executePendingTransactions()
        }
    }

    override fun onBackPressed() {
        // Closes the screen only when no fragment is found or the call yields null; any non-null
        // result consumes the back press. The cancelled result is set only on the closing path.
        if (this.findFragment?.showTimerIntervalError() == null) {
            super.onBackPressed()
            setResult(Activity.RESULT_CANCELED)
        }
    }

    companion object Launcher {

        private const val ACCESS_POINT_EXTRA_KEY = "ACCESS_POINT_EXTRA_KEY"
        private const val FRAGMENT_TAG = "MUY_BUY_FRAGMENT_TAG"
        private const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        private const val KEY_FORMAT_ID = "KEY_FORMAT_ID"

        /**
         * Shares request code 244 with startWithFormat, so the caller's onActivityResult cannot
         * tell the two apart by code. A null channelId reads back as null, and the activity then
         * falls through to the format or plain path.
         */
        fun startWithChannel(activity: Activity, channelId: String?, accessPointValue: FunnelKeys.AccessPoint?) {
            val intent = this.createIntent(activity, accessPointValue)
            intent.putExtra(KEY_CHANNEL_ID, channelId)
            activity.startActivityForResult(intent, 244)
        }

        fun startWithFormat(activity: Activity, formatId: String?, accessPointValue: FunnelKeys.AccessPoint?) {
            val intent = this.createIntent(activity, accessPointValue)
            intent.putExtra(KEY_FORMAT_ID, formatId)
            activity.startActivityForResult(intent, 244)
        }

        /**
         * The player's names: start for a format's content, startLive for a channel's.
         */
        fun start(activity: Activity, formatId: String?, accessPoint: FunnelKeys.AccessPoint?) =
            startWithFormat(activity, formatId, accessPoint)

        fun startLive(activity: Activity, channelId: String?, accessPoint: FunnelKeys.AccessPoint?) =
            startWithChannel(activity, channelId, accessPoint)

        /**
         * Puts no channel or format id in the intent, so buildFragment takes the plain newInstance
         * path.
         */
        fun startForResult(activity: Activity, accessPointValue: FunnelKeys.AccessPoint?, resultLauncher: ActivityResultLauncher<Intent>) {
            resultLauncher.launch(this.createIntent(activity, accessPointValue))
        }

        /**
         * Stores the access point as a Serializable extra; a null value reads back as null in
         * accessPointFromIntent.
         */
        private fun createIntent(context: Context, accessPointValue: FunnelKeys.AccessPoint?): Intent {
            val intent = Intent(context, MustBuyActivity::class.java)
            intent.putExtra(ACCESS_POINT_EXTRA_KEY, accessPointValue)
            return intent
        }
    }
}
