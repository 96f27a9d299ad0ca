package app.playback

import app.content.PlaybackControlsInfo

class TitlePresenter : androidx.leanback.widget.a_2() {

    override fun l(viewHolder: a_3, item: Any) {
        // Throws ClassCastException if the item is not a PlaybackControlsInfo.
        viewHolder.d().text = (item as PlaybackControlsInfo).title
    }
}
