/*
 * Draws an icon centred on a circular background whose fill and 2-pixel border are layers of a
 * layered drawable resource. The constructor reads the icon, size, padding and colour attributes,
 * adds the ImageView, then mutates the layer drawable, takes its two circle layers, colours them
 * through setColors and makes the result the view background. With no attrs the icon wraps its
 * content, has no padding and no image, and the default colours apply.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R

class CircularButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    //Views
    private val imageView: ImageView

    //Colores por defecto
    private val backgroundColor: Int = ContextCompat.getColor(context,R.color.circularbutton_background)
    private val borderColor = ContextCompat.getColor(context,R.color.circularbutton_border)

    //Drawables para los colores
    private val backgroundCircle: GradientDrawable
    private val foregroundCircle: GradientDrawable

    init {
        //Leemos los atributos
        var drawable = -1
        // -2 equals LayoutParams.WRAP_CONTENT, so a missing width or height lets the icon take its
        // own size.
        var foregroundWidth = -2
        var foregroundHeight = -2
        var padding = 0
        var paddingLeft = 0
        // Without a color attribute the default background and border colors are used
        // instead.
        var color = -1
        // The flag is kept apart from the value because -1 is also a valid colour (opaque white),
        // so the colour alone cannot tell a missing attribute from white.
        var hasColor = false
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.CircularButton, defStyleAttr, 0
            )
            drawable = a.getResourceId(1, -1)
            foregroundWidth = a.getDimensionPixelSize(3, -2)
            foregroundHeight = a.getDimensionPixelSize(2, -2)
            paddingLeft = a.getDimensionPixelSize(4, 0)
            padding = a.getDimensionPixelSize(5, 0)
            color = a.getColor(0, -1)
            hasColor = a.hasValue(0)
            a.recycle()
        }

        //Cargamos el logo
        val params = LayoutParams(
            foregroundWidth,
            foregroundHeight, Gravity.CENTER
        )
        imageView = ImageView(context, attrs, defStyleAttr)
        // The left padding wins: when it is non-zero the all-sides padding is ignored, so
        // paddingLeft 8 and padding 4 give padding (8, 0, 0, 0).
        if (paddingLeft != 0) {
            imageView.setPadding(paddingLeft, 0, 0, 0)
        } else if (padding != 0) {
            imageView.setPadding(padding, padding, padding, padding)
        }
        imageView.layoutParams = params
        addView(imageView)
        if (drawable != -1) {
            setDrawable(drawable)
        }

        //Cargamos el borde exterior
        val layerDrawable = (ContextCompat.getDrawable(context,R.drawable.circularbutton_background) as LayerDrawable).mutate() as LayerDrawable
        // The drawable was mutated before these layers are looked up, so colouring them here
        // changes only this button's copy and not other users of the same resource.
        backgroundCircle =
            layerDrawable.findDrawableByLayerId(R.id.shape_main_circularbutton_backgroundcircle) as GradientDrawable
        foregroundCircle =
            layerDrawable.findDrawableByLayerId(R.id.shape_main_circularbutton_foregroundcircle) as GradientDrawable
        if (hasColor) {
            setColors(color, color)
        } else {
            setColors(backgroundColor, borderColor)
        }
        background = layerDrawable
    }

    private fun setColors(backgroundColor: Int, borderColor: Int) {
        backgroundCircle.setColor(backgroundColor)
        // With a colour attribute both arguments are that colour, so the fill and the 2-pixel
        // stroke match; without it the two resource colours are used.
        foregroundCircle.setStroke(2, borderColor)
    }

    private fun setDrawable(drawableId: Int) {
        imageView.setImageResource(drawableId)
    }
}
