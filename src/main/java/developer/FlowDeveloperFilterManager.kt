package developer

/**
 * Developer switch for the app's flows. When enabled on a debug build run on an emulator, flows
 * such as the consent screen are skipped.
 */
interface FlowDeveloperFilterManager {
    fun isEnabled(): Boolean

    /**
     * True when the debug-mode filter applies, which is whenever the filter is enabled.
     */
    fun checkDebugModeOnEmulator(): Boolean = isEnabled()
}
