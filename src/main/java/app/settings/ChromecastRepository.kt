package app.settings

/**
 * Settings the Chromecast use case reads; it declares no members yet.
 */
interface ChromecastRepository
