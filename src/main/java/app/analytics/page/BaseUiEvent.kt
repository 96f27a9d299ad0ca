package app.analytics.page

/**
 * Base of the UI events handed to the launch tracker; each subclass carries its own fields and
 * the tracker tells them apart by type.
 */
abstract class BaseUiEvent
