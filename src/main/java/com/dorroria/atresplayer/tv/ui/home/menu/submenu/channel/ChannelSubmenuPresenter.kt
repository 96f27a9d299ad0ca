/*
 * A Leanback presenter that shows each ChannelLinkVO as a ChannelSubmenuCardView. Gaining focus
 * restyles the card and reports NavigationOption(CHANNEL, title) through setFocus. A click tracks
 * the view, remembers the card, sends the mapped option to navigationListener and records a
 * channel-menu metric. requestSelection focuses a card from code and navigates after a short
 * delay.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.channel

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.mapper.CategoryMenuMapper
import app.model.ChannelLinkVO
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import tracking.ClickTracker

class ChannelSubmenuPresenter(
    private val navigationListener: (NavigationOption) -> Unit,
    private val setFocus: (NavigationOption) -> Unit,
    private val navigationOptionMapper: CategoryMenuMapper,
    private val launchMgr: AppConfig
): Presenter() {

    /**
     * This field is written both on click and in requestSelection.
     */
    private var selectedCard: ChannelSubmenuCardView? = null

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The cast throws if the adapter holds anything other than ChannelLinkVO, so rows using
        // this presenter must contain only that type.
        val itemVO: ChannelLinkVO = item as ChannelLinkVO
        val gridCard = (viewHolder.view as ChannelSubmenuCardView)
        gridCard.setTitle(itemVO.title)
        // Both listeners are set on every bind because recycled views still hold the previous
        // item's listeners until they are replaced here.
        gridCard.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                gridCard.setFocusedStyle()
                setFocus(
                    NavigationOption(
                        MainMenuItem.CHANNEL,
                        itemVO.title
                    )
                )
            } else {
                gridCard.setUnfocusedStyle()
            }
        }
        gridCard.setOnClickListener {
            ClickTracker.trackClick(it)
            selectedCard = gridCard
            // The mapper turns the channel link into the option that is navigated to. The option
            // sent to setFocus on focus is built directly from the title instead.
            navigationListener(navigationOptionMapper.mapChannel(itemVO))
            trackChannelSelected(itemVO.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val gridCard = ChannelSubmenuCardView(parent.context)
        return ViewHolder(gridCard)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        (viewHolder?.view as ChannelSubmenuCardView).setTitle("")
    }

    /**
     * Focus and delayed navigation happen whatever the position is, and only the result depends on
     * it: position 3 returns true, while -1 still navigates but returns false.
     */
    fun requestSelection(
        option: NavigationOption,
        selection: ChannelSubmenuCardView,
        position: Int
    ): Boolean {
        selection.requestFocus()
        // Navigate a little later, after focus has been requested
        Handler(Looper.getMainLooper()).postDelayed({ navigationListener(option) }, 100)
        selectedCard = selection
        return position >= 0
    }

    private fun trackChannelSelected(channelName: String) {
        // The event is built inside a lambda, so AppConfig controls when it is created.
        launchMgr.trackChannelMenuClick(channelName) {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        }
    }
}
