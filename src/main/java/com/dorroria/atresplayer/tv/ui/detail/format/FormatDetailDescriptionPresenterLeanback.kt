/*
 * Leanback presenter that fills a format detail header from the first item row of a RowVO and an
 * optional continue-watching entry, then expands or collapses that header as focus moves around
 * the screen. Binding sets text, images, metadata and at most one header button, and installs a
 * global focus listener on each view holder. handleFocusChange turns focus moves into expandHeader
 * or collapseHeader, which switch visibility and notify the RowEventListener. The flags hasTicket,
 * hasWatching and isHeaderExpanded belong to the presenter rather than the view holder, so every
 * holder it binds shares them, and showContent reuses whatever the latest bind left in them.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.leanback.widget.Presenter
import app.databinding.FormatDetailHeaderBinding
import app.model.ContinueWatchingVO
import app.model.ItemRowVO
import app.model.RowVO
import app.util.applyTicketStyle
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.cardview.DetailTabView
import com.dorroria.atresplayer.tv.ui.cards.cardview.ExpandableCardView
import com.dorroria.atresplayer.tv.ui.cards.cardview.ExpandableCardView2
import com.dorroria.atresplayer.tv.ui.cards.cardview.SeasonCardView
import com.dorroria.atresplayer.tv.ui.home.rows.RowEventListener
import com.bumptech.glide.Glide
import logging.Logger2
import tracking.trackClick

class FormatDetailDescriptionPresenterLeanback(
    private val detailsListener: RowEventListener,
    private val continueWatching: ContinueWatchingVO?
) : Presenter() {

    /**
     * Remembered so showContent can show the ticket again after hideDetails has hidden it.
     */
    private var hasTicket = false
    /**
     * Set once a continue-watching entry in progress has been bound, so showContent knows to show
     * the progress row again.
     */
    private var hasWatching = false
    private var currentViewHolder: ViewHolder? = null
    /**
     * Shared expanded or collapsed state of the header; expandHeader and collapseHeader change it,
     * and showHeaderButton, showContent and bindContinueWatching read it to decide on visibility
     * and focus.
     */
    private var isHeaderExpanded: Boolean = true

    /**
     * Keeps its own focus listener so the exact instance can be removed later from the view tree
     * observer.
     */
    class ViewHolder(val binding: FormatDetailHeaderBinding) : Presenter.ViewHolder(binding.root) {
        var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val binding = FormatDetailHeaderBinding.inflate(LayoutInflater.from(parent?.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any?) {
        val viewHolder = vh as ViewHolder
        hideHeaderButtons(viewHolder)
        // Read from the view before bindItem touches it, so a recycled view that was left
        // collapsed stays collapsed, and a fresh view counts as expanded when either view is
        // visible in the inflated layout.
        isHeaderExpanded = viewHolder.binding.tvDescription.visibility == View.VISIBLE ||
            viewHolder.binding.llButtonsContainer.visibility == View.VISIBLE
        currentViewHolder = viewHolder

        // Drops any listener from an earlier bind before adding a new one, so a holder bound again
        // without an unbind never reacts to one focus change twice.
        viewHolder.focusChangeListener?.let { vh.view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(it) }
        val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            onGlobalFocusChanged(vh, oldFocus, newFocus)
        }
        viewHolder.focusChangeListener = focusChangeListener
        vh.view?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusChangeListener)
        val rowVo = item as? RowVO
        // Only the first item row is bound; a null item, an item that is not a RowVO, or an empty
        // list leaves the text and images as they were.
        if (rowVo?.itemRows?.isNotEmpty() == true) {
            bindItem(rowVo.itemRows[0], viewHolder)
        }
        viewHolder.binding.btnPremium.setOnClickListener { onBackClick(it) }
        viewHolder.binding.btnPremiumNova.setOnClickListener { onSeeMoreClick(it) }
        viewHolder.binding.btnSeeNow.setOnClickListener { onPlayClick(it) }
        viewHolder.binding.btnResetContinueWatching.setOnClickListener { onInfoClick(it) }

        // Progress is bound when either URL is present, but a header button needs episodeUrl; for
        // example, watchUrl set with episodeUrl null shows progress while all three buttons stay
        // hidden from the earlier hideHeaderButtons call.
        if (continueWatching != null) {
            if (!continueWatching.watchUrl.isNullOrEmpty() || !continueWatching.episodeUrl.isNullOrEmpty()) {
                bindContinueWatching(continueWatching, viewHolder)
            }
            if (!continueWatching.episodeUrl.isNullOrEmpty()) {
                showHeaderButton(viewHolder, continueWatching.packageInternalType)
            }
        }

        // bindItem may have just made the description visible, so a collapsed header is hidden
        // again here before the listener is told.
        if (isHeaderExpanded) {
            detailsListener.onHeaderExpanded()
        } else {
            hideDetails(viewHolder)
            detailsListener.onHeaderCollapsed()
        }
    }

    // The focus listener added on bind is removed on unbind.
    override fun onUnbindViewHolder(vh: Presenter.ViewHolder?) {
        val viewHolder = vh as? ViewHolder ?: return
        viewHolder.focusChangeListener?.let { vh.view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(it) }
        viewHolder.focusChangeListener = null
    }

    private fun bindItem(rowItem: ItemRowVO, viewHolder: ViewHolder) {
        bindImageAndTitle(rowItem.logoUrl, rowItem.title, viewHolder)
        bindMetadata(
            rowItem.channelImageUrl,
            rowItem.videoCategory,
            rowItem.videoGenre,
            rowItem.ageRating,
            viewHolder,
        )
        val binding = viewHolder.binding
        // The flag is written on every bind so a later showContent follows the latest item rather
        // than an older one.
        if (rowItem.ticket != null) {
            hasTicket = true
            binding.tvTicket.visibility = View.VISIBLE
            binding.tvTicket.applyTicketStyle(rowItem.ticket)
        } else {
            hasTicket = false
            binding.tvTicket.visibility = View.GONE
        }

        if (!rowItem.claim.isNullOrEmpty()) {
            binding.tvClaim.text = rowItem.claim
            binding.llFormatTitleContainer.visibility = View.VISIBLE
        } else {
            binding.llFormatTitleContainer.visibility = View.GONE
        }

        if (!rowItem.description.isNullOrEmpty()) {
            binding.tvDescription.text = rowItem.description
            binding.tvDescription.visibility = View.VISIBLE
        } else {
            binding.tvDescription.visibility = View.GONE
        }
    }

    private fun bindImage(url: String?, viewHolder: ViewHolder) {
        val binding = viewHolder.binding

        // Any failed load, including a null url, shows the default channel drawable.
        Glide.with(binding.root.context).load(url)
            .error(R.drawable.channel_default)
            .dontAnimate()
            .into(binding.ivChannel)
    }

    private fun bindMetadata(
        imageUrl: String?,
        category: String?,
        genre: String?,
        age: Int?,
        viewHolder: FormatDetailDescriptionPresenterLeanback.ViewHolder,
    ) {
        bindImage(imageUrl, viewHolder)
        val binding = viewHolder.binding
        if (category != null) {
            binding.tvVideoCategory.text = category
            binding.tvVideoCategory.visibility = View.VISIBLE
            binding.categoryDot.visibility = View.VISIBLE
        } else {
            binding.tvVideoCategory.visibility = View.GONE
            binding.categoryDot.visibility = View.GONE
        }
        if (genre != null) {
            binding.tvVideoGenre.visibility = View.VISIBLE
            binding.genreDot.visibility = View.VISIBLE
            binding.tvVideoGenre.text = genre
        } else {
            binding.tvVideoGenre.visibility = View.GONE
            binding.genreDot.visibility = View.GONE
        }
        if (age != null) {
            binding.tvAgeRating.visibility = View.VISIBLE
            binding.ageDot.visibility = View.VISIBLE
            // age is used as a string resource id, so it must be a valid resource in this context
            // or getString throws.
            binding.tvAgeRating.text = binding.root.context.resources.getString(age)
        } else {
            binding.tvAgeRating.visibility = View.GONE
            binding.ageDot.visibility = View.GONE
        }
        // Shown even when category, genre and age are all null, so the channel image stays
        // visible.
        binding.llFormatContainerDetails.visibility = View.VISIBLE
    }

    private fun showHeaderButton(
        viewHolder: FormatDetailDescriptionPresenterLeanback.ViewHolder,
        packageInternalType: ContentTier?,
    ) {
        // Exactly one button ends up visible: PREMIUM, PREMIUM_INTERNATIONAL and
        // PREMIUM_PLUS_NATIONAL pick btnPremium, NOVELS_NOVA picks btnPremiumNova, and any other
        // tier, null included, picks btnSeeNow.
        hideHeaderButtons(viewHolder)
        when (packageInternalType) {
            ContentTier.PREMIUM, ContentTier.PREMIUM_INTERNATIONAL,
            ContentTier.PREMIUM_PLUS_NATIONAL -> viewHolder.binding.btnPremium.visibility = View.VISIBLE
            ContentTier.NOVELS_NOVA -> viewHolder.binding.btnPremiumNova.visibility = View.VISIBLE
            else -> viewHolder.binding.btnSeeNow.visibility = View.VISIBLE
        }
        // Focus moves into the buttons only while the header is expanded, so a collapsed header
        // does not take focus away from the content below.
        if (isHeaderExpanded) {
            Logger2.tree.debug("_FOCUS_ setHeaderButton -> requestFocus")
            viewHolder.binding.llButtonsContainer.requestFocus()
        }
    }

    private fun bindImageAndTitle(url: String?, title: String?, viewHolder: ViewHolder) {
        val binding = viewHolder.binding
        var hasLogo = false
        if (url != null) {
            binding.ivLogo.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE

            // Glide's into returns its target rather than null, so hasLogo becomes true as soon as
            // the request is set up, and a non-null url keeps the title hidden even if the image
            // later falls back to the error drawable.
            Glide.with(binding.root.context).load(url)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(binding.ivLogo)?.also {
                    hasLogo = true
                }
        }
        if (!hasLogo) {
            binding.ivLogo.visibility = View.GONE
            // With a null url and a null title, tvTitle keeps whatever visibility and text it had
            // before.
            if (title != null) {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = title
            }
        }
    }

    /**
     * Reverses hideDetails; the ticket and progress row come back only if the flags from the
     * latest bind allow it.
     */
    private fun showContent(viewHolder: ViewHolder) {
        Logger2.tree.debug("_FOCUS_ show viewholder -> $viewHolder")
        val binding = viewHolder.binding
        if (hasTicket) {
            binding.tvTicket.visibility = View.VISIBLE
        }
        if (hasWatching) {
            binding.llProgressContainer.visibility = View.VISIBLE
        }
        binding.llContainerDescriptionText.visibility = View.VISIBLE
        binding.llFormatContainerDetails.visibility = View.VISIBLE
        binding.tvDescription.visibility = View.VISIBLE
        binding.llButtonsContainer.visibility = View.VISIBLE
        // Restores the tall layout that hideDetails reduced to a minimum height of 0.
        binding.rootLayout.minimumHeight = 380.dpToPx()

        if (isHeaderExpanded) {
            // The focus request is posted to the main thread with a 50 ms delay so it runs after
            // the visibility changes above have been applied.
            Handler(Looper.getMainLooper()).postDelayed({
                requestDetailsFocus(binding)
            }, 50)
        }
    }

    private fun requestDetailsFocus(binding: FormatDetailHeaderBinding) {
        Logger2.tree.debug("_FOCUS_ showDetails -> requestFocus")
        binding.llButtonsContainer.requestFocus()
    }

    private fun bindContinueWatching(
        continueWatchingItem: ContinueWatchingVO,
        viewHolder: ViewHolder
    ) {
        if (continueWatchingItem.inProgress) {
            hasWatching = true
            val binding = viewHolder.binding
            binding.tvContinueWatchingChapter.text = formatEpisodeTitle(
                continueWatchingItem.currentSeason,
                continueWatchingItem.title
            )
            // The progress is set to 0 before the real value, so each bind writes the bar from a
            // known starting point.
            binding.pbContinueWatching.progress = 0
            binding.pbContinueWatching.progress = continueWatchingItem.progress
            // While collapsed, only the data is written; showContent shows the progress row later
            // through hasWatching.
            if (isHeaderExpanded) {
                binding.llProgressContainer.visibility = View.VISIBLE
                binding.btnResetContinueWatching.visibility = View.VISIBLE
            }
        }
    }

    private fun formatEpisodeTitle(currentSeason: String?, title: String?): String {
        // For example, season "T1" with title "Ep 3" gives "T1 - Ep 3", a null season gives "Ep
        // 3", and a null title is added by string concatenation as "null".
        return (if (currentSeason == null) "" else "$currentSeason - ") + title
    }

    private fun hideHeaderButtons(viewHolder: FormatDetailDescriptionPresenterLeanback.ViewHolder) {
        viewHolder.binding.btnPremium.visibility = View.GONE
        viewHolder.binding.btnSeeNow.visibility = View.GONE
        viewHolder.binding.btnPremiumNova.visibility = View.GONE
    }

    /**
     * The header buttons keep their own visibility and are hidden only through llButtonsContainer,
     * so showContent can bring back the same button.
     */
    private fun hideDetails(viewHolder: ViewHolder) {
        Logger2.tree.debug("_FOCUS_ hide viewHolder -> $viewHolder")
        val binding = viewHolder.binding
        binding.tvTicket.visibility = View.GONE
        binding.llContainerDescriptionText.visibility = View.GONE
        binding.llFormatContainerDetails.visibility = View.GONE
        binding.tvDescription.visibility = View.GONE
        binding.llButtonsContainer.visibility = View.GONE
        binding.llProgressContainer.visibility = View.GONE
        binding.rootLayout.minimumHeight = 0
    }

    private fun onGlobalFocusChanged(vh: Presenter.ViewHolder, oldFocus: View?, newFocus: View?) {
        handleFocusChange(vh, oldFocus, newFocus)
    }

    // Expands the header when focus returns to it and collapses it when focus moves to the tabs or cards below.
    private fun handleFocusChange(vh: Presenter.ViewHolder, oldFocus: View?, newFocus: View?) {
        Logger2.tree.debug("_FOCUS_ oldFocus -> $oldFocus")
        Logger2.tree.debug("_FOCUS_ newFocus -> $newFocus")
        Logger2.tree.debug("_FOCUS_ isHeaderExpanded -> $isHeaderExpanded")
        Logger2.tree.debug("_FOCUS_ manageView -> $vh")

        // Branches are tried in order and only the first match runs; the first one catches focus
        // leaving the fragment container with no new focus and expands the header.
        when {
            oldFocus?.id == R.id.framelayout_fragment_container && newFocus == null -> {
                Logger2.tree.debug("_FOCUS_ expandir backpressed")
                expandHeader(vh as ViewHolder)
            }
            isChildOfHeader(vh, newFocus) && !isHeaderExpanded -> {
                Logger2.tree.debug("_FOCUS_ expandir full")
                expandHeader(vh as ViewHolder)
            }
            (
                newFocus is DetailTabView ||
                    newFocus?.id == R.id.rl_tab_container ||
                    newFocus is SeasonCardView
                ) && isHeaderExpanded -> {
                Logger2.tree.debug("_FOCUS_ reducir full")
                collapseHeader(vh as ViewHolder)
            }
            // Unlike the tab branch, this one does not check isHeaderExpanded, so each move
            // between these cards hides the details again and calls onHeaderCollapsed again.
            newFocus is ExpandableCardView || newFocus is ExpandableCardView2 -> {
                Logger2.tree.debug("_FOCUS_ reducir sin actualizar pagina")
                collapseHeader(vh as ViewHolder)
            }
        }
        Logger2.tree.debug("_FOCUS_ **********************************")
    }

    private fun isChildOfHeader(viewHolder: Presenter.ViewHolder?, view: View?): Boolean {
        // The lookup is by id only, so a focused view outside the header that shares an id with a
        // header child also counts, and a null view uses -1, which findViewById treats as no id
        // and answers with null.
        val child = (viewHolder as? ViewHolder)?.binding?.rootLayout?.findViewById<View>(
            view?.id ?: -1
        )
        val isChild = child != null || view?.id == R.id.details_overview_description
        Logger2.tree.debug("_FOCUS_ isChildOfHead -> $isChild")
        return isChild
    }

    private fun collapseHeader(viewHolder: FormatDetailDescriptionPresenterLeanback.ViewHolder) {
        hideDetails(viewHolder)
        detailsListener.onHeaderCollapsed()
        // The flag is cleared after hideDetails; the listener is told before the flag changes.
        isHeaderExpanded = false
        Logger2.tree.debug("_FOCUS_ isHeaderExpanded contract -> $isHeaderExpanded")
    }

    private fun expandHeader(viewHolder: FormatDetailDescriptionPresenterLeanback.ViewHolder) {
        // The flag is set before showContent because showContent only requests focus on the
        // buttons when the header counts as expanded.
        isHeaderExpanded = true
        showContent(viewHolder)
        detailsListener.onHeaderExpanded()
        Logger2.tree.debug("_FOCUS_ isHeaderExpanded Expand -> $isHeaderExpanded")
    }

    /**
     * btnPremium, btnPremiumNova and btnSeeNow all record the click and then send the same
     * onHeaderButtonClicked event.
     */
    private fun onBackClick(view: View) {
        view.trackClick()
        detailsListener.onHeaderButtonClicked()
    }

    private fun onSeeMoreClick(view: View) {
        view.trackClick()
        detailsListener.onHeaderButtonClicked()
    }

    private fun onPlayClick(view: View) {
        view.trackClick()
        detailsListener.onHeaderButtonClicked()
    }

    /**
     * The reset button records the click and then sends onResetContinueWatchingClicked.
     */
    private fun onInfoClick(view: View) {
        view.trackClick()
        detailsListener.onResetContinueWatchingClicked()
    }
}
