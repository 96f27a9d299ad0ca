package overlay

/**
 * The activity side of the alert banner overlay (BaseActivity): hides the banner shown over its
 * fragments.
 */
interface OverlayHost {
    fun hideUserAlert()

    /**
     * Closes the overlay a fragment was opened in from the banner: the banner is hidden.
     */
    fun closeOverlay() = hideUserAlert()
}
