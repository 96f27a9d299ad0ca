/*
 * A checkable settings row. It inflates its layout into itself and exposes the title text and
 * checkbox state as properties that read and write the bound views directly.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.PlayerSettingBinding

class SettingsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this view puts the layout's children straight into this LinearLayout.
     */
    private val binding = PlayerSettingBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String
        get() = binding.titleText.text.toString()
        set(title) {
            binding.titleText.text = title
        }

    var checked: Boolean
        get() = binding.checkbox.isChecked
        set(checked) {
            binding.checkbox.isChecked = checked
        }
}
