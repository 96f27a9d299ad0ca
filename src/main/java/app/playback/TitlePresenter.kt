/*
 * Shows the title of the bound PlaybackControlsInfo in the description area. Any other item type
 * makes the cast throw ClassCastException.
 */
package app.playback

import app.content.PlaybackControlsInfo

class TitlePresenter : androidx.leanback.widget.AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(viewHolder: ViewHolder, item: Any) {
        viewHolder.title.text = (item as PlaybackControlsInfo).title
    }
}
