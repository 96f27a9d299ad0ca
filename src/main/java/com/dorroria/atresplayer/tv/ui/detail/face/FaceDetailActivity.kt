/*
 * Hosts a detail screen for one format, identified by a URL passed as an intent extra, inside a
 * FaceDetailFragment. Callers launch it through the companion object. startWithTransition animates
 * a shared image view into the new screen when one is given. start opens the screen from any
 * context in a new task. The transition name comes from the URL, so both screens can compute the
 * same one.
 */
package com.dorroria.atresplayer.tv.ui.detail.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.dorroria.atresplayer.tv.di.BaseActivity
import app.databinding.FaceDetailBinding

class FaceDetailActivity : BaseActivity() {
    private lateinit var binding: FaceDetailBinding

    companion object {
        private const val EXTRA_FORMAT_URL = "extra format url"
        private const val EXTRA_FORMAT_IMAGE_VIEW = "extra format image view"
        private fun createIntent(context: Context, formatUrl: String): Intent {
            return Intent(context, FaceDetailActivity::class.java).apply {
                putExtra(EXTRA_FORMAT_URL, formatUrl)
            }
        }

        private fun launchIntent(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        /**
         * The name is the fixed prefix joined to the URL extra, so a URL of "abc" gives
         * "sharedVerticalFormatImageabc". A null intent gives an empty string.
         */
        fun getTransitionName(intent: Intent?): String {
            if (intent != null) {
                return "sharedVerticalFormatImage" +
                        intent.getStringExtra(EXTRA_FORMAT_URL)
            }
            return ""
        }

        fun startWithTransition(
            activity: FragmentActivity,
            formatUrl: String,
            formatImageView: ImageView?,
            channelImageUrl: String?
        ) {
            val intent = createIntent(activity, formatUrl)

            // Without a shared view, launch without a transition.
            if (formatImageView != null) {
                if (channelImageUrl != null) {
                    intent.putExtra(EXTRA_FORMAT_IMAGE_VIEW, channelImageUrl)
                }
                val transitionName = getTransitionName(intent)
                // The name is set on the source view before the options are built, because the
                // scene transition pairs views by this name.
                formatImageView.transitionName = transitionName
                activity.startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        formatImageView,
                        transitionName
                    )
                        .toBundle()
                )
            } else {
                launchIntent(activity, intent)
            }
        }

        fun start(context: Context, formatUrl: String) {
            val intent = createIntent(context, formatUrl)
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment is added only on first creation, so a restored fragment is not replaced and
        // its state is not lost.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(binding.detailsFragment.id, FaceDetailFragment())
                .commit()
        }
    }

}
