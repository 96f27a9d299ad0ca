/*
 * Hosts the start-over choice screen. start launches it for a result with the URL in an extra, and
 * onCreate passes that URL to a StartOverFragment. The fragment ends the activity with RESULT_OK
 * and a (url, MediaItemType) pair. The launching activity hands its result to handleResult: a
 * RECORDING opens a grid row of that URL and finishes the caller, any other type starts the player
 * from the live access point, and a cancel or a null pair finishes the caller.
 */
package com.dorroria.atresplayer.tv.ui.startover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.event.FunnelKeys
import app.databinding.StartOverBinding
import app.model.GridStyle
import app.model.ViewType
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import player.media.MediaItemType

class StartOverActivity : BaseActivity() {

    companion object {

        /**
         * The result returns to the caller's onActivityResult under request code 468.
         */
        fun start(activity: Activity, url: String) {
            activity.startActivityForResult(
                createIntent(
                    activity,
                    url
                ), 468
            )
        }

        /**
         * Yields null when data is null; otherwise the extra is read back as the Pair the fragment
         * stored.
         */
        fun getVideoSelection(data: Intent?) =
            data?.let { it.extras?.getSerializable("ARG_VIDEO_TYPE_SELECTION") as Pair<*, *> }

        fun handleResult(data: Intent?, activity: Activity?, resultCode: Int) {
            if (resultCode == Activity.RESULT_OK) {
                getVideoSelection(data)?.apply {
                    // Only RECORDING, chosen through the U7D action, goes to the grid; LIVE and
                    // LIVE_STAROVER both take the player branch.
                    if (second == MediaItemType.RECORDING) {
                        activity?.run {
                            GenericRowActivity.start(
                                activity = this,
                                url = first.toString(),
                                isSection = true,
                                rowType = ViewType.U7D,
                                metricUrl = "",
                                columnsNumber = GridStyle.STANDARD
                            )
                            // This finishes the launching activity, since StartOverActivity has
                            // already finished itself after setting its result.
                            finish()
                        }
                    } else {
                        activity?.run {
                            // Unlike the recording branch, the calling activity stays open beneath
                            // the player.
                            PlayerActivity.launchInCurrentTask(
                                this,
                                first as String,
                                second as MediaItemType,
                                FunnelKeys.AccessPoint.LIVE
                            )
                        }
                    }
                } ?: activity?.finish()
            } else {
                // Covers back presses and the error path, where the activity finishes without
                // setting a result.
                activity?.finish()
            }
        }

        private fun createIntent(activity: Context, url: String): Intent {
            val intent = Intent(activity, StartOverActivity::class.java)
            intent.putExtra("URL_EXTRA_KEY", url)
            return intent
        }

        /**
         * The names the player screen calls; each runs one of the above.
         */
        fun launch(activity: Activity, url: String) = start(activity, url)

        fun parseResult(data: Intent?) = getVideoSelection(data)
    }

    private lateinit var binding: StartOverBinding

    /**
     * Read as Serializable to match how the extra was stored; an absent value becomes an empty
     * string.
     */
    private val urlExtra: String
        get() = (intent?.extras?.getSerializable("URL_EXTRA_KEY") as? String) ?: ""

    override fun isUserAlertsDisabled() = true

    override fun isCmpSkipped() = true

    override fun onBackPressed() {
        // An explicit cancel sends the caller's handleResult down the finish path.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StartOverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would create a second one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(binding.startOverContainer.id, StartOverFragment.newInstance(urlExtra))
                .commit()

            // Runs the commit at once, so the fragment is attached before onCreate returns.
            supportFragmentManager.executePendingTransactions()
        }
    }
}
