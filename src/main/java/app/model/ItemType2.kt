/*
 * Flat list of item kinds with no values or methods, so each constant is identified only by its
 * name and ordinal.
 */
package app.model

enum class ItemType2 {
    EPISODE,
    FORMAT,
    WATCHING,
    CONTINUEWATCHING,
    VIDEO,
    FACE,
    VERTICAL_FORMAT,
    LIVE,
    HIGHLIGHT,
    LIVE_CHANNEL,
    CHARACTER,
    RECORDING,
    RECORDED,
    ADS,
    SEASON,
    FACES,
    CATEGORY,
    PROGRAMMING,
    SECTION,
    SEEMORE,
    KEYWORD,
    GENRE,
    GENREGROUP,
    VERTICAL_U7D,
    U7D,
    CHANNEL,
    TAG,
    ITEM_DETAILS_HEADER,
    ITEM_TITLE_TAB,
    ITEM_TITLE_TAB_GRID,
    ITEM_DETAILS_TAB,
    OFFER,
    NOTIFICATION,
    EDITORIALAGGREGATOR,
    AGGREGATOR_HEADER_LEFT,
    AGGREGATOR_HEADER_CENTER,
    /**
     * Adding or reordering constants shifts ordinal values, which matters to any code that stores
     * or compares ordinal().
     */
    AUDIODESCRIPTION;
}
