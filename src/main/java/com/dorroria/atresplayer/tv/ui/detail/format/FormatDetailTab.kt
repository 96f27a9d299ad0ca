/*
 * Fills a format's details tab in a Leanback row. onCreateViewHolder keeps the parent's context
 * and inflates a binding. onBindViewHolder accepts only a Pair whose second element is a RowVO
 * with item rows, points the shared binding at that holder, and has bindContent write the first
 * item row into the views. Click handlers first record the view with ClickTracker, then forward to
 * the TagListener, RowEventListener or AudioDescriptionListener. Because binding is lateinit and
 * shared, onCreateViewHolder must run before any bind or setFollowing call.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.AudioDescriptionListener
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TagListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowEventListener
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import viewholder.BindingViewHolder
import logging.Logger2
import androidx.core.content.ContextCompat
import tracking.ClickTracker
import app.databinding.FormatTabDetailBinding
import app.model.RowVO
import app.model.ItemRowVO
import app.model.Tag

/**
 * Presenter for the format details tab. It keeps one binding, which is pointed at the holder
 * passed to onBindViewHolder before a row is written into its views.
 */
class FormatDetailTab(
    val presenter: TagListener,
    private var following: Boolean,
    private val detailsListener: RowEventListener,
    private val urlAudioDescription: String,
    private val audioDescriptionTabPresenter: AudioDescriptionListener
) : Presenter() {

    /**
     * Replaced on every create and repointed on each bind, so it refers to whichever holder was
     * touched last; bindContent, setFollowing and the focus handler all write through it.
     */
    private lateinit var binding: FormatTabDetailBinding
    /**
     * Set only in onCreateViewHolder; while it is null, the string lookups in bindContent set
     * their texts to null.
     */
    private var context: Context? = null

    /**
     * The urlAudioDescription parameter shadows the constructor property of the same name, and
     * onBindViewHolder passes that property.
     */
    private fun bindContent(
        row: ItemRowVO,
        urlAudioDescription: String
    ) {
        binding.titleLabel.text = row.title
        // Re-applies the stored follow flag, so the button matches the field on every bind.
        setFollowing(following)

        binding.followButton.setOnClickListener { onFollowButtonClick(it) }

        // The logo is shown while the image loads and if loading fails; a null URL leaves the
        // image view unchanged.
        row.channelImageUrl?.let {
            Glide.with(binding.root.context)
                .load(it)
                .error(ContextCompat.getDrawable(binding.root.context, R.drawable.atresplayer_logo))
                .placeholder(ContextCompat.getDrawable(binding.root.context, R.drawable.atresplayer_logo))
                .into(binding.channelImage)
        }


        // A null year shows the not-available text, so no earlier value stays in the view.
        row.productionYear?.let {
            binding.tvYear.text = row.productionYear
        } ?: run {
            binding.tvYear.text =
                context?.let { context -> context.getString(R.string.tab_details_content_not_avalilable) }
        }

        // ageRating is used as a string resource id; a null rating hides the label.
        row.ageRating?.let {
            binding.ageText.text = context?.let { context -> context.getString(row.ageRating) }
            binding.ageText.visibility = View.VISIBLE

        } ?: run {
            binding.ageText.visibility = View.GONE
        }

        // Each badge toggles a separator dot, paired as follows: VE with ageDot, VO with veDot,
        // SUBTITLES with voDot, and audio description with subDot. For example, languages holding
        // only VO shows voText and veDot and hides the rest.
        if (row.languages.contains("VE")) {
            binding.veText.text =
                context?.let { context -> context.getString(R.string.language_ve) }
            binding.veText.visibility = View.VISIBLE
            binding.ageDot.visibility = View.VISIBLE
        } else {
            binding.veText.visibility = View.GONE
            binding.ageDot.visibility = View.GONE
        }

        if (row.languages.contains("VO")) {
            binding.voText.text =
                context?.let { context -> context.getString(R.string.language_vo) }
            binding.veDot.visibility = View.VISIBLE
            binding.voText.visibility = View.VISIBLE
        } else {
            binding.veDot.visibility = View.GONE
            binding.voText.visibility = View.GONE
        }

        if (row.languages.contains("SUBTITLES")) {
            binding.subText.text =
                context?.let { context -> context.getString(R.string.language_subtitles) }
            binding.voDot.visibility = View.VISIBLE
            binding.subText.visibility = View.VISIBLE
        } else {
            binding.voDot.visibility = View.GONE
            binding.subText.visibility = View.GONE
        }

        // An empty URL hides the button and its dot, but the click and focus listeners below are
        // still attached.
        if (urlAudioDescription.isNotEmpty()) {
            binding.subDot.visibility = View.VISIBLE
            binding.adButton.visibility = View.VISIBLE
        } else {
            binding.subDot.visibility = View.GONE
            binding.adButton.visibility = View.GONE
        }

        binding.adButton.setOnClickListener {
            onAudioDescriptionClick(
                urlAudioDescription,
                it
            )
        }
        // Focus only swaps the icon between the selected and unselected drawables.
        binding.adButton.setOnFocusChangeListener { view, hasFocus ->
            onAudioDescriptionFocusChange(
                view,
                hasFocus
            )
        }

        val categoryButton = binding.categoryButton
        // With no category link, the button shows the not-available text and its listener is
        // cleared, so a reused view cannot fire an earlier row's link.
        if (row.categoryLink != null) {
            categoryButton.setTextBtn(row.categoryLink.title)
            categoryButton.setOnClickListener { onTagClicked(row.categoryLink, it) }
        } else {
            categoryButton.setTextBtn(categoryButton.context?.getString(R.string.tab_details_content_not_avalilable))
            categoryButton.setOnClickListener(null)
        }

        val genreButton = binding.genreButton
        // Genre clicks go to onContentTagClicked, which passes the whole Tag on; category clicks
        // pass only href and title.
        if (row.genreLink != null) {
            genreButton.setTextBtn(row.genreLink.title)
            genreButton.setOnClickListener { onContentTagClicked(row.genreLink, it) }
        } else {
            genreButton.setTextBtn(genreButton.context?.getString(R.string.tab_details_content_not_avalilable))
            genreButton.setOnClickListener(null)
        }

        binding.tvDescription.text = row.description

        // A new layout manager and TagAdapter are built on every bind.
        // detailsListener.onRowSelected is called only in this branch, so rows without tags never
        // notify it.
        row.tags?.let {
            val flexboxlayoutmanager = FlexboxLayoutManager(context)
            flexboxlayoutmanager.setFlexDirection(0)
            flexboxlayoutmanager.setJustifyContent(0)
            flexboxlayoutmanager.setFlexWrap(1)
            // Clicks from the adapter go straight to TagListener.onTagClicked without a
            // ClickTracker call.
            val presenter = TagAdapter(it) { index: Tag -> this.presenter.onTagClicked(index) }
            binding.tagList.layoutManager = flexboxlayoutmanager
            binding.tagList.adapter = presenter
            detailsListener.onRowSelected()
        }
    }

    private fun onAudioDescriptionClick(urlAudioDescription: String, view: View) {
        ClickTracker.track(view)
        audioDescriptionTabPresenter.playAudioDescription(urlAudioDescription)
        // Logs the URL after playback has been requested.
        Log.d(TAG, "Se ha pulsado $urlAudioDescription")
    }

    private fun onAudioDescriptionFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.adButton.setImageResource(R.drawable.ic_audiodescription_selected)
        } else {
            binding.adButton.setImageResource(R.drawable.ic_audiodescription_unselected)
        }
    }

    private fun onTagClicked(categoryLink: Tag, view: View) {
        ClickTracker.track(view)
        presenter.onCategoryClicked(categoryLink.link.getHref(), categoryLink.title)
    }

    private fun onContentTagClicked(genreLink: Tag, view: View) {
        ClickTracker.track(view)
        presenter.onTagClicked(genreLink)
    }

    /**
     * Reports through onRowError and does not change the following flag; only setFollowing changes
     * it.
     */
    private fun onFollowButtonClick(view: View) {
        ClickTracker.track(view)
        detailsListener.onRowError()
    }

    companion object {
        private const val TAG: String = "FormatDetailTab"
    }

    /**
     * Other item shapes are ignored. The first item row is cast with as, so a non-ItemRowVO entry
     * throws ClassCastException. If the holder is not a DetailViewHolder, the binding is not
     * repointed and the last inflated one is written.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        (item as? Pair<*, *>)?.let {
            val (_, value) = it
            (value as? RowVO)?.let {
                if (it.itemRows.isNotEmpty()) {
                    (viewHolder as? DetailViewHolder)?.let { holder -> binding = holder.binding }
                    bindContent(it.itemRows[0] as ItemRowVO, urlAudioDescription)
                }
            }
        }
    }

    /**
     * Nothing is cleared here, so the views keep their last row's content and listeners until they
     * are bound again.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }

    /**
     * Overwrites the shared context and binding each time a holder is made.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): DetailViewHolder {
        context = parent?.context
        binding = FormatTabDetailBinding.inflate(LayoutInflater.from(context))
        return DetailViewHolder(binding)
    }


    /**
     * Stores the flag for later binds and updates the current binding's button at once, so it
     * needs onCreateViewHolder to have run first.
     */
    fun setFollowing(following: Boolean) {
        Logger2.debugLogger.log("Esta siguiendo $following")
        this.following = following
        if (following) {
            binding.followButton.showFollowing()
        } else {
            binding.followButton.showNotFollowing()
        }
    }

    /**
     * Passes the category button's text view and the year and description views to
     * BindingViewHolder through setupTextViews, once at construction.
     */
    class DetailViewHolder(override val binding: FormatTabDetailBinding) :
        BindingViewHolder(binding) {
        override val tagView: TextView
        override val yearView: TextView
        override val descriptionView: TextView

        init {
            tagView = binding.categoryButton.getTextView()
            yearView = binding.tvYear
            descriptionView = binding.tvDescription
            setupTextViews(tagView, yearView, descriptionView)
        }
    }
}
