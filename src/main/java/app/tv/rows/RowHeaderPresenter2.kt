/*
 * Binds a row's header view, with the title text truncated to one line, an optional description
 * inflated beside it, and extra badges for some row types. Rows that are FullDynamicRow can hide
 * the title through their model and pick a badge by view type: a recording badge before the title
 * for the U7D types, or a blinking live dot for EPG_LIVE. Views are added to the title's parent
 * LinearLayout after an id check, so rebinding a recycled header reuses what an earlier bind
 * inflated.
 */
package app.tv.rows

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import app.model.ViewType
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds
import logging.Logger2

class RowHeaderPresenter2 : RowHeaderPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val rowHeader = (item as Row).headerItem
        val headerViewHolder = viewHolder as RowHeaderPresenter.ViewHolder

        val tvTitle: TextView? = headerViewHolder.view.findViewById(RecommendationsIds.row_header)
        val tvSubTitle =
            headerViewHolder.view.findViewById<TextView>(RecommendationsIds.row_header_description)
        // The base description view is collapsed to zero height on every bind, and the description
        // is shown through the inflated subtitle view instead.
        tvSubTitle.layoutParams.height = 0

        // This is null for rows that are not FullDynamicRow or have no model, and null is treated
        // the same as false.
        val hideTitle = (item as? FullDynamicRow)?.rowVO?.hideTitle
        Logger2.debug("_TITLE_ title = ${rowHeader?.name}, hideTitle = $hideTitle")
        if (tvTitle != null) {
            if (hideTitle == true) {
                tvTitle.visibility = View.GONE
            } else {

                tvTitle.visibility = View.VISIBLE

                //Devuelve el contenedor a una altura ajustada al contenido
                val container = headerViewHolder.view as? LinearLayout
                // Resets the header container to wrap-content height on each bind that shows the
                // title.
                container?.let {
                    var params = container.layoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    container.layoutParams = params
                }

                tvTitle.ellipsize = TextUtils.TruncateAt.END
                tvTitle.maxLines = 1

                if (rowHeader != null) {
                    tvTitle.text = rowHeader.name
                } else {
                    tvTitle.visibility = View.GONE
                }

                // The subtitle is inflated once per header view, keyed on tv_title. A later row
                // with no description keeps the inflated view, and its text is set to null below.
                if (!rowHeader?.getDescription().isNullOrBlank()) {
                    val container = tvTitle.parent as LinearLayout
                    container.orientation = LinearLayout.HORIZONTAL
                    if (container.findViewById<View>(RecommendationsIds.tv_title) == null) {
                        val source = LayoutInflater.from(headerViewHolder.view.context)
                        val sub = source
                            .inflate(R.layout.item_row_header_subtitle, headerViewHolder.view.parent as ViewGroup, false)
                        container.addView(sub)
                    }
                }
                val tvSubtitu = headerViewHolder.view.findViewById<TextView?>(RecommendationsIds.tv_title)
                tvSubtitu?.text = rowHeader?.getDescription()

                val llContainer =
                    tvTitle.parent as LinearLayout
                when ((item as? FullDynamicRow)?.rowVO?.type) {
                    ViewType.U7D,
                    ViewType.VERTICAL_U7D -> {
                        llContainer.orientation = LinearLayout.HORIZONTAL
                        // Removing and re-adding the title puts it after the badge, so the badge
                        // sits to its left, and repeating this on every bind keeps the same order.
                        llContainer.removeView(tvTitle)
                        if (llContainer.findViewById<View>(RecommendationsIds.textview_u7d) == null) {
                            val u7dLayout = LayoutInflater.from(headerViewHolder.view.context)
                                .inflate(R.layout.item_grabaciones_7ud, headerViewHolder.view.parent as ViewGroup, false)
                            llContainer.addView(u7dLayout)
                        }
                        llContainer.addView(tvTitle)
                    }
                    ViewType.EPG_LIVE -> {
                        llContainer.removeView(tvTitle)
                        if (llContainer.findViewById<View>(RecommendationsIds.epg_live_red_ellipse) == null) {
                            val liveFrameLayout =
                                LayoutInflater
                                    .from(headerViewHolder.view.context)
                                    .inflate(R.layout.item_epg_lives_title, headerViewHolder.view.parent as ViewGroup, false)

                            llContainer.addView(liveFrameLayout)
                        }
                        llContainer.addView(tvTitle)

                        // The alpha fades from opaque to transparent over 700 ms and reverses
                        // forever, so the live dot blinks with a 1.4 s full cycle.
                        val animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 700
                        animation.interpolator = LinearInterpolator()
                        animation.repeatCount = Animation.INFINITE
                        animation.repeatMode = Animation.REVERSE
                        val epgLivesRedEllipse =
                            llContainer.findViewById<ImageView>(RecommendationsIds.epg_live_red_ellipse)
                        epgLivesRedEllipse.startAnimation(animation)
                    }
                    else -> {}
                }
            }
        }
    }
}
