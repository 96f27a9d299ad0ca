/*
 * Sets up Leanback cards for TV focus: they are made focusable, given an always-visible info area
 * below, and assigned an upward focus target.
 */
package app.util

import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R

fun BaseCardView.setNextFocusUpForRow(alertBannerVisible: Boolean, rowPosition: Int = 0) {
    // Only first-row cards set an up target: the alert banner button when it is visible, otherwise
    // the card's own id. Other rows use -1, which sets no explicit target.
    nextFocusUpId = if (rowPosition == 0) {
        if (alertBannerVisible) R.id.alert_banner_action_button else id
    } else -1
}

fun BaseCardView.setupFocusableCard() {
    setFocusableCard()
    // Info region under the main one, always visible
    setCardType(BaseCardView.CARD_TYPE_INFO_UNDER)
    setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_ALWAYS)
}

fun BaseCardView.setupCardWithBackground(backgroundColor: Int) {
    setupFocusableCard()
    setBackgroundColor(backgroundColor)
}

fun BaseCardView.setFocusableCard() {
    isFocusable = true
    isFocusableInTouchMode = true
}
