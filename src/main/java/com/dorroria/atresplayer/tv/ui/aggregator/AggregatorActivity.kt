/*
 * Hosts the aggregator screen for one format URL. The companion builds the launching intent, and
 * onCreate inflates the binding and places an AggregatorFragment for that URL in the container.
 * The public methods restyle the header area and load its images, and they need binding, which is
 * only set in onCreate.
 */
package com.dorroria.atresplayer.tv.ui.aggregator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.databinding.ActivityAggregatorBinding
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import app.model.ImageList
import jp.wasabeef.glide.transformations.BlurTransformation

class AggregatorActivity : BaseActivity() {

  companion object {
    private const val EXTRA_FORMAT_URL = "EXTRA_FORMAT_URL"

    fun start(context: Context, formatUrl: String) {
      context.startActivity(createIntent(context, formatUrl))
    }

    /**
     * NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance in the task and removes anything above it, rather than stacking a second
     * copy.
     */
    fun startNewTask(context: Context, formatUrl: String) {
      val intent = createIntent(context, formatUrl)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      context.startActivity(intent)
    }

    private fun createIntent(
      context: Context,
      formatUrl: String
    ): Intent {
      val intent = Intent(context, AggregatorActivity::class.java)
      intent.putExtra(EXTRA_FORMAT_URL, formatUrl)
      return intent
    }
  }

  private lateinit var binding: ActivityAggregatorBinding
  /**
   * A missing extra yields an empty URL, which is passed to the fragment as is.
   */
  private val formatUrl: String by lazy { intent.getStringExtra(EXTRA_FORMAT_URL) ?: "" }

  /**
   * Only applies when the view sits in a ConstraintLayout; reassigning layoutParams makes it lay
   * out again.
   */
  private fun setImageTopMargin(margin: Int) {
    (binding.imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
      layoutParams.topMargin = margin
      binding.imageView.layoutParams = layoutParams
    }
  }

  private fun setImageHeight(size: Int) {
    (binding.logoImageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
      layoutParams.height = size
      binding.logoImageView.layoutParams = layoutParams
    }
  }

  /**
   * Both layouts share the 480dp top margin. Compact hides the overlay and gives the logo 200dp,
   * while expanded shows the overlay and gives the logo 140dp.
   */
  fun setCompactLayout() {
    binding.overlayImageView.setVisibility(View.INVISIBLE)
    this.setImageTopMargin(480.dpToPx())
    this.setImageHeight(200.dpToPx())
  }

  fun setExpandedLayout() {
    binding.overlayImageView.setVisibility(View.VISIBLE)
    this.setImageTopMargin(480.dpToPx())
    this.setImageHeight(140.dpToPx())
  }

  fun loadImages(imagesList: ImageList?) {
    Glide.with(this)
      .load(imagesList?.getHorizontalCleanLeftMargin()?.cropUrl(CropType.CROP_OBLONG2))
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .into(binding.overlayImageView)

    // The background is the character image blurred with radius 80. DiskCacheStrategy.ALL caches
    // both the source and the transformed result.
    Glide.with(this)
      .load(imagesList?.getCharacter()?.cropUrl(CropType.CROP_HORIZONTAL_XL))
      .transform(BlurTransformation(80))
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .into(binding.backgroundImageView)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAggregatorBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // This runs on every creation, including recreation, so a new fragment replaces whatever the
    // container holds.
    val transaction = supportFragmentManager.beginTransaction()
    transaction
      .replace(binding.fragmentContainer.id, AggregatorFragment.newInstance(formatUrl))
      .commit()
  }

}
