/*
 * Helpers for Lottie playback and theme-based logo lookup. playAnimationWithEndAction attaches a
 * listener that logs each animator event and runs the callback on end, then starts playback. The
 * logo functions resolve a drawable attribute from the theme.
 */
package app.util

import android.animation.Animator
import android.content.res.Resources
import android.util.TypedValue
import logging.Logger2
import com.airbnb.lottie.LottieAnimationView
import com.dorroria.atresplayer.tv.R

fun LottieAnimationView.playAnimationWithEndAction(onAnimationEnd: () -> Unit) {
    addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            Logger2.debugLogger.debug("Animation: repeat")
        }

        override fun onAnimationEnd(animation: Animator) {
            Logger2.debugLogger.debug("Animation: end")
            onAnimationEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
            Logger2.debugLogger.debug("Animation: cancel")
        }

        override fun onAnimationStart(animation: Animator) {
            Logger2.debugLogger.debug("Animation: start")
        }
    })
    // Playback starts only after the listener is attached, so the start event is not missed.
    playAnimation()
}

fun Resources.Theme?.getLogoDrawableRes() : Int {
    // If the theme is null or the attribute is not resolved, the new TypedValue keeps resourceId
    // 0, and 0 is returned.
    val typedValue = TypedValue()
    this?.resolveAttribute(R.attr.atresplayerLogoDrawable, typedValue, true)
    return typedValue.resourceId
}

fun Resources.Theme?.getLogoRes(string: String): Int {
    // Any name containing "premium" (case-sensitive) picks the premium logo attribute; every other
    // name gets the standard one.
    return if(string.contains("premium")) {getPremiumLogoDrawableRes()} else {getLogoDrawableRes()}
}

fun Resources.Theme?.getPremiumLogoDrawableRes() : Int {
    val typedValue = TypedValue()
    this?.resolveAttribute(R.attr.atresplayerLogoPremiumDrawable, typedValue, true)
    return typedValue.resourceId
}
