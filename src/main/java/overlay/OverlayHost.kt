package overlay

/**
 * The activity side of the alert banner overlay (BaseActivity): hides the banner shown over its
 * fragments.
 */
interface OverlayHost {
    fun hideUserAlert()
}
