package app.model

/**
 * First item of a format header or grid row, held only until the row's own data is set on it.
 */
class FormatPresenter
