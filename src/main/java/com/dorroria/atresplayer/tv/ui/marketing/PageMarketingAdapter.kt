/*
 * Renders an ordered list of marketing modules in a RecyclerView as text, image, fragment-hosting
 * row, buttons or empty items, choosing each item's layout and holder from its module type's
 * ordinal. The host fills the list with addPageItems and sets display flags. onCreateViewHolder
 * must run before any click, because it stores the context that clicks and results use. Row items
 * embed child fragments through the given FragmentManager, and those fragments call back onTitle
 * so the adapter can drop their item. In circle mode, images are drawn round and only the buttons
 * item stays focusable.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CropType
import app.util.cropSquare
import app.util.cropUrl
import app.util.dpToPx
import app.util.setTextOrHide
import app.model.IconModuleType
import app.model.ItemType
import app.model.PageMarketingModule
import app.model.SubscriptionEvent
import app.model.ViewType
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity
import com.dorroria.atresplayer.tv.ui.marketing.FocusZoom.FocusZoomHelper
import com.dorroria.atresplayer.tv.ui.marketing.horizontalformat.HorizontalFormatFragment
import com.dorroria.atresplayer.tv.ui.marketing.verticalformat.MarketingVerticalFormatFragment
import com.dorroria.atresplayer.tv.util.ImageSizeSquare
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import logging.Logger2
import tracking.ClickTracker

class PageMarketingAdapter(
    private val fragmentManager: FragmentManager,
    private var pageMarketingTypeVO: SubscriptionEvent? = null,
    private var linkable: Boolean = false,
    private var circleImage: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TitleListener {

    companion object {
        private val TAG = PageMarketingAdapter::class.java.name
    }

    /**
     * The order of this list is the adapter order, so every position passed to the binding methods
     * indexes into it directly.
     */
    private val items = mutableListOf<PageMarketingModule>()
    /**
     * Set in onCreateViewHolder, so reading it before the first holder is created throws an
     * uninitialized-property exception.
     */
    private lateinit var context: Context
    private val fragmentsByTag = mutableMapOf<String, Fragment>()
    private val focusHighlighter = FocusZoomHelper(0, true)

    /*
     * TitleListener implementation
     */
    override fun onTitle(title: String) {
        // Only the first item whose title matches is removed; if none matches, nothing changes.
        // Example: with titles [A, B, C], onTitle("B") removes index 1, and the range notification
        // then rebinds from index 1 onward.
        indexOfTitle(title)?.let { index ->
            items.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, items.size)
        }
    }

    private fun indexOfTitle(title: String): Int? = items
        .withIndex()
        .find { it.value.title == title }
        ?.index

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The ordinal is read back in toViewType as an index into ItemType values, so the two
        // enums' orders decide which layout each module gets.
        return item.marketingModuleType.ordinal
    }

    /**
     * Changes circle appearance
     */
    fun setCircleImage(circle: Boolean) {
        this.circleImage = circle
    }

    /**
     * Changes linking setting
     */
    fun setLinkable(linkable: Boolean) {
        this.linkable = linkable
    }

    /*
     * Binding
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = holder.getItemViewType().toViewType()
        Logger2.debug("PageMarketingAdapter item position $position type: $type")
        val item = items[position]
        // HEADER, CRUMB_TRAIL and NONE holders need no data, so binding leaves them untouched.
        when (type) {
            ItemType.TEXT -> bindText(holder as TextViewHolder, item)
            ItemType.IMAGE -> bindImage(holder as ImageViewHolder, item)
            ItemType.ROW -> bindRow(holder as RowViewHolder, item, position)
            ItemType.BUTTONS -> bindButtons(holder as ButtonsViewHolder)
            else -> { }
        }
    }

    private fun bindText(holder: TextViewHolder, item: PageMarketingModule) {
        holder.titleView.setTextOrHide(item.title)
        holder.subtitleView.setTextOrHide(item.subTitle)
        // Visibility is reset on every bind because holders are recycled, and an earlier NONE item
        // may have hidden the icon.
        holder.iconView.visibility = View.VISIBLE
        when (item.iconModuleType) {
            IconModuleType.CHECK -> holder.iconView.setImageResource(R.drawable.ic_success)
            IconModuleType.EXCLAMATION -> holder.iconView.setImageResource(R.drawable.ic_info_white)
            IconModuleType.NONE-> holder.iconView.visibility = View.GONE
            else -> { }
        }
    }

    private fun bindRow(holder: RowViewHolder, item: PageMarketingModule, position: Int) {
        // title
        holder.titleView.setTextOrHide(item.title)
        // content
        try {
            // One fragment per item: the tag is built from the item's identity, so it stays with
            // the item when positions shift. A fragment already registered under that tag is
            // reused instead of being created again.
            val tag = TAG + System.identityHashCode(item)
            // find old fragment if any; one held in another holder's container is removed first
            val found = fragmentManager.findFragmentByTag(tag)
            // Removing it at once with commitNow clears it from the other container before the
            // replace below reuses the same tag.
            if (found != null && found.id != holder.contentView.id)
                fragmentManager.beginTransaction().remove(found).commitNowAllowingStateLoss()
            val existing = found?.takeIf { it.id == holder.contentView.id }
            // A new view id is generated only when no fragment exists for this tag in this holder;
            // a fragment found there goes back into the holder's current content id.
            if (existing == null) holder.contentView.id = ViewCompat.generateViewId()
            // createFragment returns null for item types other than the two format views, and the
            // whole row is then hidden.
            val fragment = existing ?: createFragment(item)
            if (fragment != null) {
                fragmentsByTag[tag] = fragment // remember fragment
                holder.itemView.visibility = View.VISIBLE
                // commitAllowingStateLoss lets the transaction run even after the host has saved
                // its state; any exception in this block is only logged, so the row keeps its
                // previous content.
                fragmentManager.beginTransaction().replace(holder.contentView.id, fragment, tag)
                    .attach(fragment)
                    .commitAllowingStateLoss()
            } else holder.itemView.visibility = View.GONE
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    private fun bindImage(holder: ImageViewHolder, item: PageMarketingModule) {

        // Outside circle mode the title view is not touched here.
        if (circleImage) holder.titleView.setTextOrHide(item.title)

        val view = pickImageView(holder)
        // Passing null when the item is not linkable clears any listener left on a recycled view.
        // A click is tracked, may send a cancel result to the host, and then opens the link as a
        // deep link.
        view.setOnClickListener(if (linkable && item.link != null) View.OnClickListener {
            ClickTracker.trackClick(it)
            finishIfUnsubscribe()
            DeeplinkActivity.startWithUrl(context, item.link.getUrl())
        } else null)
        view.setOnFocusChangeListener { _, hasFocus ->
            if (!circleImage) {
                focusHighlighter.setFocused(view, hasFocus)
                if (hasFocus) {
                    val padding: Int = 4.dpToPx()
                    holder.imageContainer.setPadding(padding, padding, padding, padding)
                }
                else holder.imageContainer.setPadding(0,0,0,0)
                holder.imageContainer.isSelected = hasFocus
            }
        }
        // The let block returns Glide's target, which is never null, so the comparison is true
        // only when the item has no image or no image list; the view is then hidden.
        if (item.image?.getImagesList()?.let {
                if (circleImage)
                    Glide.with(view).load(it.getCharacter()?.cropSquare(ImageSizeSquare.M))
                        .error(PlaceholderUtils.characterPlaceholder()).clone()
                        .placeholder(PlaceholderUtils.characterPlaceholder()).clone().into(view)
                else
                    Glide.with(view).load(it.getHorizontalClean()?.cropUrl(CropType.CROP_LANDSCAPE_LARGE))
                        .error(PlaceholderUtils.horizontalPlaceholder())
                        .placeholder(PlaceholderUtils.horizontalPlaceholder())
                        .transform(CenterCrop(), RoundedCorners(12))
                        .into(view)

            } == null) {
            view.visibility = View.GONE
        }
    }

    /**
     * Each bind sets visibility for both image views first, so a view hidden for an earlier item
     * is shown again here.
     */
    private fun pickImageView(holder: ImageViewHolder): ImageView = if (circleImage) {
        holder.imageContainer.visibility = View.GONE
        holder.faceCircleView.visibility = View.VISIBLE
        holder.faceCircleView
    } else {
        holder.imageView.visibility = View.VISIBLE
        holder.faceCircleView.visibility = View.GONE
        holder.imageView
    }

    private fun bindButtons(holder: ButtonsViewHolder) {
        // pass the page type to the buttons fragment
        try {
            // The buttons fragment is looked up by a fixed id, not through the holder, so it must
            // already be attached to the same FragmentManager.
            val fragment = fragmentManager.findFragmentById(R.id.fragment_page_marketing_buttons)
            pageMarketingTypeVO?.let { (fragment as? PageMarketingBottomButtonsFragment)?.setPageMarketingType(it) }
            // In circle mode inflateLayout makes every other item unfocusable, so focus is moved
            // to the buttons item.
            if (circleImage) holder.itemView.requestFocus()
        } catch (e: Exception) { Logger2.e(e) }
    }

    /**
     * Adds elements to the adapter.
     */
    fun addPageItems(pageItems: List<PageMarketingModule>) {
        // New items go in front of existing ones, so a later batch appears above an earlier one.
        // No change notification is sent here.
        items.addAll( 0, pageItems)
    }

    /*
     * View creation
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type: ItemType = viewType.toViewType()
        val view = inflateLayout(parent, type)
        // Kept for clicks and activity results; the last parent's context wins.
        context = parent.context
        return createViewHolder(view, type)
    }

    // definitions
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ButtonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks this id; the same holds
         * for the other holders' views.
         */
        val buttonsContainer = itemView.findViewById<LinearLayout>(R.id.framelayout_marketing_buttons_content)!!
    }

    inner class CrumbTrailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.textview_marketing_image_title)!!
        val imageView = itemView.findViewById<ImageView>(R.id.imageview_marketing_image_image)!!
        val imageContainer = itemView.findViewById<RelativeLayout>(R.id.img_container)!!
        val faceCircleView = itemView.findViewById<ImageView>(R.id.iv_face_circle)!!
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.textview_marketing_row_title)!!
        val contentView = itemView.findViewById<FrameLayout>(R.id.framelayout_marketing_row_content)!!
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.textview_marketing_text_title)!!
        val iconView = itemView.findViewById<ImageView>(R.id.imageview_marketing_text_icon)!!
        val subtitleView = itemView.findViewById<TextView>(R.id.textview_marketing_text_subtitle)!!
    }

    // helpers
    private fun inflateLayout(parent: ViewGroup, type: ItemType): View {
        val layout = when (type) {
            ItemType.HEADER -> R.layout.partial_marketing_header_logo
            ItemType.TEXT -> R.layout.partial_marketing_text
            ItemType.IMAGE -> R.layout.partial_marketing_image
            ItemType.ROW -> R.layout.partial_marketing_row
            ItemType.BUTTONS -> R.layout.partial_marketing_buttons
            // CRUMB_TRAIL and NONE share the empty layout.
            ItemType.CRUMB_TRAIL -> R.layout.partial_marketing_none
            ItemType.NONE -> R.layout.partial_marketing_none
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Focus is removed once, at inflation, so calling setCircleImage later does not change
        // views that already exist.
        if (circleImage && type != ItemType.BUTTONS) view.disableFocusRecursively()
        return view
    }

    private fun View.disableFocusRecursively() {
        isFocusable = false
        (this as? ViewGroup)?.children?.forEach { it.disableFocusRecursively() }
    }

    private fun Int.toViewType(): ItemType = try {
        // A negative or too-large value throws an index exception, which is caught so unknown
        // types show as the empty layout.
        ItemType.values()[this]
    } catch (e: Throwable) {
        ItemType.NONE
    }

    private fun createViewHolder(itemView: View, type: ItemType): RecyclerView.ViewHolder = when (type) {
        ItemType.HEADER -> HeaderViewHolder(itemView)
        ItemType.TEXT -> TextViewHolder(itemView)
        ItemType.IMAGE -> ImageViewHolder(itemView)
        ItemType.ROW -> RowViewHolder(itemView)
        ItemType.BUTTONS -> ButtonsViewHolder(itemView)
        ItemType.CRUMB_TRAIL -> CrumbTrailViewHolder(itemView)
        ItemType.NONE -> NoneViewHolder(itemView)
    }

    private fun createFragment(item: PageMarketingModule): Fragment? = when (item.type) {
        // A missing href becomes an empty string. The adapter registers itself as callback so the
        // fragment can report a title to onTitle.
        ViewType.FORMAT -> HorizontalFormatFragment.newInstance(item.href ?: "", linkable).also { it.setCallback(this) }
        ViewType.VERTICAL_FORMAT -> MarketingVerticalFormatFragment.newInstance(item.href ?: "", linkable).also { it.setCallback(this) }
        else -> null
    }

    /**
     * Reads the type from the host activity's intent extra, not from the pageMarketingTypeVO
     * field; it is null when the context is not a FragmentActivity or the extra is absent or of
     * another type.
     */
    private fun readPageMarketingType(): SubscriptionEvent? = ((context as? FragmentActivity)
        ?.intent?.getSerializableExtra("EXTRA_PAGE_MARKETING_TYPE") as? SubscriptionEvent)

    /**
     * Only the three unsubscribe events send a cancel result; every other value, null included,
     * does nothing.
     */
    private fun finishIfUnsubscribe() = when(readPageMarketingType()) {
        SubscriptionEvent.UNSUBSCRIBE_INTERNATIONAL,
        SubscriptionEvent.UNSUBSCRIBE_NATIONAL,
        SubscriptionEvent.UNSUBSCRIBE_NOVA -> sendCancelResult()
        else -> { }
    }

    /**
     * Sends back cancel result to the activity
     *
     * @param type page marketing type put into the result
     */
    private fun sendCancelResult(type: SubscriptionEvent? = null) =
        context.forwardActivityResult(1236, Activity.RESULT_CANCELED,
            Intent().apply {putExtra("ARG_CANCEL_TYPE", type)})

    /**
     * Forwards activity result to the hosting activity
     */
    private fun Context.forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        (this as? BaseActivity)?.onActivityResult(requestCode, resultCode, data)
}
