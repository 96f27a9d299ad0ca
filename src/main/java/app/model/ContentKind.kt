/*
 * Enumerates twenty-one content kinds as plain constants with no properties or methods, so each
 * carries only its name and ordinal.
 */
package app.model

enum class ContentKind {
    CHANNEL,
    CATEGORY,
    EPISODE,
    VIDEO,
    FORMAT,
    FORMAT_ERROR,
    SEASON,
    PROGRAMMING,
    FACE,
    LIVE_CHANNEL,
    LIVE,
    SEARCH,
    MARKETING,
    RECORDING,
    HOME,
    KEYWORD,
    GENRE,
    GENREGROUP,
    KEYWORDGROUP,
    EDITORIALAGGREGATOR,
    AUDIODESCRIPTION;

}
