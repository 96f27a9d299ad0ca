/*
 * Base LinearLayout that inflates a subclass-supplied ViewBinding while it is being constructed,
 * gives the binding's root a shared background, and hands the binding out through a non-null
 * binding property.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dorroria.atresplayer.tv.R

abstract class BaseBindingLayout<T: ViewBinding> @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    /**
     * This is initialized during superclass construction, so createBinding implementations run
     * before their own class's properties and init blocks.
     */
    private var bindingOrNull: T? = createBinding()

    val binding: T
        get() = requireNotNull(bindingOrNull)

    abstract fun createBinding(): T

    init {
        bindingOrNull?.root?.setBackgroundResource(R.drawable.package_config_background)
    }

    fun setFocusableView(focusable: Boolean){
        getChildAt(0)?.apply {
            this.isFocusable = focusable
            this.isFocusableInTouchMode = focusable
        }
    }
}
