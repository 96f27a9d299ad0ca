package app.tv.card

/**
 * Placeholder item of a row whose content is still loading; LoadingCardPresenter draws it.
 */
class LoadingCard
