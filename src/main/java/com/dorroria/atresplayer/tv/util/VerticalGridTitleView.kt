/*
 * Provides a Leanback title view: a RelativeLayout that inflates a layout holding one TextView and
 * exposes it through a TitleViewAdapter. Both the public setTitle and the adapter's setTitle write
 * to that TextView, but the adapter ignores null titles. The search view, animation and
 * search-click hooks do nothing.
 */
package com.dorroria.atresplayer.tv.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import com.dorroria.atresplayer.tv.R

class VerticalGridTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), TitleViewAdapter.Provider {

    private val titleViewAdapter: TitleViewAdapter
    private val titleView: TextView

    override fun getTitleViewAdapter() = titleViewAdapter

    fun setTitle(title: String) {
        titleView.text = title
    }

    init {
        // With clipping off, children may draw outside this layout's padding and bounds.
        clipToPadding = false
        clipChildren = false

        // Inflating with this as the root attaches the layout and returns this view, so
        // findViewById searches the newly inflated children.
        titleView = LayoutInflater.from(context).inflate(R.layout.titleview_verticalgrid_content, this)
                .findViewById(R.id.tv_title_header) as TextView

        // only the title is shown; there is no search affordance
        titleViewAdapter = object : TitleViewAdapter() {
            override fun setTitle(titleText: CharSequence?) {
                titleText?.let { titleView.text = it }
            }

            override fun getSearchAffordanceView(): View? = null

            override fun setAnimationEnabled(enable: Boolean) {

            }

            override fun setOnSearchClickedListener(listener: View.OnClickListener) {
            }
        }
    }
}
