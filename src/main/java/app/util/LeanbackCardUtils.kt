package app.util

import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R

/**
 * Only row 0 gets a custom up target: the banner button if visible, else its own id; other rows
 * get -1.
 */
fun BaseCardView.setNextFocusUpForRow(alertBannerVisible: Boolean, rowPosition: Int = 0) {
    nextFocusUpId = if (rowPosition == 0) {
        if (alertBannerVisible) R.id.alert_banner_action_button else id
    } else -1
}

fun BaseCardView.setupFocusableCard() {
    setFocusableCard()
    // Card type 2 with the info region always visible (0)
    setCardType(2)
    setInfoVisibility(0)
}

/**
 * Focus and card type are set up before the background colour is applied.
 */
fun BaseCardView.setupCardWithBackground(backgroundColor: Int) {
    setupFocusableCard()
    setBackgroundColor(backgroundColor)
}

fun BaseCardView.setFocusableCard() {
    isFocusable = true
    isFocusableInTouchMode = true
}
