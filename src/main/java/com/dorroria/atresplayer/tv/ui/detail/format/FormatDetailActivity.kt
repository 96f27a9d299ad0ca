/*
 * Shows the detail screen for one format: it hosts a FormatMainFragment built from the intent's
 * format URL and season id, and draws a background image behind it. The URL for that image is kept
 * in imageUrl. updateImages and updateImageUrl overwrite it, reload it through Glide and resize
 * the black overlay views. onPause clears the image and onResume loads imageUrl again. onNewIntent
 * swaps in the new intent before asking the fragment to reload, so the fragment reads the new
 * extras. The Launcher companion builds the intent and starts the screen either with a
 * shared-element transition or with task flags.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.analytics.event.FunnelKeys
import app.databinding.ActivityFormatBinding
import app.model.ErrorData
import app.model.ImageList
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.wasabeef.glide.transformations.BlurTransformation
import logging.Logger2
import player.media.MediaItemType

class FormatDetailActivity : BaseActivity() {

    private var viewModel: FormatDetailViewModel? = null
    /**
     * Shared by every background load: only updateImages and updateImageUrl change it, and
     * onResume reloads whatever value they last stored.
     */
    private var imageUrl = ""

    private lateinit var binding: ActivityFormatBinding

    internal fun updateImages(images: ImageList?) {
        // post runs the block later on the view's UI thread. If images is null, the previous
        // imageUrl is kept but is still reloaded and the views are still resized.
        binding.backgroundImage.post {
            images?.let {
                // If images is present but has no horizontal image, orEmpty replaces the previous
                // URL with an empty one.
                imageUrl = it.getHorizontalCleanLeftMargin().orEmpty()
            }
            // Unlike loadBackgroundImage, this load applies BlurTransformation with radius 80.
            Glide
                .with(baseContext)
                .load(imageUrl.cropUrl(CropType.CROP_OBLONG2))
                .transform(BlurTransformation(80))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.backgroundImage)
            // These sizes are given in dp and converted to pixels: a 230 dp overlay margin and a
            // 210 dp gradient height, against 480 and 140 in updateImageUrl.
            setBackgroundTopMargin(230.dpToPx())
            setBackgroundHeight(210.dpToPx())
        }
    }

    // A chapter picked on the format page plays as an episode launched from this screen.
    internal fun openChapter(url: String) {
        PlayerActivity.launch(this, url, MediaItemType.EPISODE, FunnelKeys.AccessPoint.FORMAT)
    }

    internal fun updateImageUrl(url: String?) {
        // A null url keeps the current imageUrl, but the image is still reloaded and the overlay
        // resized.
        url?.let { imageUrl = it }
        loadBackgroundImage()
        setBackgroundTopMargin(480.dpToPx())
        setBackgroundHeight(140.dpToPx())
    }

    private fun loadBackgroundImage() {
        Glide
            .with(baseContext)
            .load(imageUrl.cropUrl(CropType.CROP_OBLONG2))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.backgroundImage)
    }

    private fun clearBackgroundImage() {
        Glide.with(baseContext).clear(binding.backgroundImage)
    }

    private fun setBackgroundTopMargin(margin: Int) {
        (binding.blackContainerBackground.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.topMargin = margin
            binding.blackContainerBackground.layoutParams = it
        }
    }

    private fun setBackgroundHeight(size: Int) {
        (binding.blackGradientView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.height = size
            binding.blackGradientView.layoutParams = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFormatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FormatDetailViewModel2::class.java)
        // A missing format URL becomes an empty string, while a missing season id stays null.
        // Using replace means any fragment already in the container is swapped out.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.fragmentContainer.id,
                FormatMainFragment.newInstance(
                    intent?.getStringExtra(FORMAT_URL_EXTRA).orEmpty(),
                    intent?.getStringExtra(SEASON_ID_EXTRA),
                )
            ).commitAllowingStateLoss()
        // The first onResume after onCreate triggers this same load again.
        loadBackgroundImage()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        Logger2.debug("onNewIntent() called with: intent = $newIntent")
        // This must run before loadFormatFromIntent, because the fragment reads the activity's
        // intent and would otherwise see the old extras.
        setIntent(newIntent)
        (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? FormatMainFragment)?.loadFormatFromIntent()
    }

    override fun onPause() {
        super.onPause()
        // Releases the image while the screen is paused; onResume loads it again from imageUrl.
        clearBackgroundImage()
    }

    override fun onResume() {
        super.onResume()
        loadBackgroundImage()
    }

    companion object Launcher {
        internal const val FORMAT_URL_EXTRA = "extra format url"
        internal const val FORMAT_IMAGE_VIEW_EXTRA = "extra format image view"
        internal const val SEASON_ID_EXTRA = "extra season id"
        internal const val ALEXA_ERROR_EXTRA = "extra alexa error"
        internal const val VERTICAL_FORMAT_EXTRA = "extra vertical format"
        internal const val IS_AUTOPLAY_EXTRA = "extra_is_autoplay"

        const val SHARED_FORMAT_IMAGE = "sharedFormatImage"
        const val SHARED_VERTICAL_FORMAT_IMAGE = "sharedVerticalFormatImage"

        /**
         * Builds a transition name from a prefix plus the format URL, gives it to the source view,
         * and passes the same name to makeSceneTransitionAnimation so both screens match the
         * shared element. The channel image URL is added only when a view is given, the URL is
         * non-null and the format is vertical.
         */
        fun startWithTransition(
            activity: FragmentActivity,
            formatUrl: String?,
            formatImageView: ImageView?,
            isVerticalFormat: Boolean,
            channelImageUrl: String? = null
        ) = buildIntent(activity, formatUrl, isVerticalFormat).run {
            formatImageView?.let {
                val secondInitId = transitionName(this)
                if (channelImageUrl != null && isVerticalFormat) {
                    putExtra(FORMAT_IMAGE_VIEW_EXTRA, channelImageUrl)
                }
                it.transitionName = secondInitId
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, formatImageView, secondInitId
                ).toBundle()

                options?.let { bundle ->
                    activity.startActivity(this, bundle)
                }
            } ?: kotlin.run {
                // No shared element transition available: start without it
                activity.startActivity(this, Bundle())
            }
        }

        /**
         * The format is always marked as not vertical here. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start the screen. CLEAR_TOP with SINGLE_TOP routes a new request to
         * an existing instance through onNewIntent.
         */
        fun start(
            context: Context,
            formatUrl: String?,
            error: ErrorData? = null,
            seasonId: String? = null,
            isAutoplay: Boolean = false
        ) = buildIntent(context, formatUrl, false, isAutoplay, seasonId).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            error?.let { putExtra(ALEXA_ERROR_EXTRA, it) }
            context.startActivity(this)
        }

        private fun buildIntent(
            context: Context,
            formatUrl: String?,
            isVerticalFormat: Boolean,
            isAutoplay: Boolean = false,
            seasonId: String? = null
        ): Intent = Intent(context, FormatDetailActivity::class.java).apply {
            putExtra(FORMAT_URL_EXTRA, formatUrl)
            putExtra(VERTICAL_FORMAT_EXTRA, isVerticalFormat)
            putExtra(IS_AUTOPLAY_EXTRA, isAutoplay)
            putExtra(SEASON_ID_EXTRA, seasonId)
        }

        /**
         * A vertical format with URL "abc" gives "sharedVerticalFormatImageabc". A missing URL is
         * written as "null" by the template, and a null intent gives "".
         */
        private fun transitionName(intent: Intent?): String =
            intent?.run {
                val formatUrl = getStringExtra(FORMAT_URL_EXTRA)
                val imageTransition =
                    if (getBooleanExtra(VERTICAL_FORMAT_EXTRA, false)) SHARED_VERTICAL_FORMAT_IMAGE
                    else SHARED_FORMAT_IMAGE
                "${imageTransition}${formatUrl}"
            }.orEmpty()
    }
}
