/*
 * Shows a title and a subtitle in one of two inflated layouts, chosen once at construction from
 * the integer at index 0 of the Cintillo styleable. Both layouts expose a title and a subtitle
 * view, so init keeps those in titleView and subtitleView, and setTitle and setSubtitle write
 * through them without knowing which layout is in use.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dorroria.atresplayer.tv.R
import app.databinding.CintilloBinding
import app.databinding.WidgetCintilloSmallBinding

class Cintillo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * Only one of these two bindings is ever initialized, depending on the style read in init;
     * reading the other throws UninitializedPropertyAccessException.
     */
    private lateinit var widgetCintilloBinding: CintilloBinding
    private lateinit var widgetSmallCintilloBinding: WidgetCintilloSmallBinding

    init {
        //Leemos los attrs
        var style = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.Cintillo, defStyleAttr, 0
            )
            style = a.getInt(0, 0)
            a.recycle()
        }

        //Cargamos el layout
        if (style == 1) {
            widgetSmallCintilloBinding = WidgetCintilloSmallBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            titleView = widgetSmallCintilloBinding.title
            subtitleView = widgetSmallCintilloBinding.subtitle
        } else {
            widgetCintilloBinding = CintilloBinding.inflate(LayoutInflater.from(context), this, true)
            titleView = widgetCintilloBinding.title
            subtitleView = widgetCintilloBinding.subtitle
        }
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView?.text = subtitle
    }
}
