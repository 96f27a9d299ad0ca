/*
 * Enumerates the kinds a page can have; PageTagGenreKeywordBO stores one of these values in its
 * pageType field.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class PageTypeBO {
    CHANNEL,
    CATEGORY,
    EPISODE,
    VIDEO,
    FORMAT,
    SEASON,
    PROGRAMMING,
    FACE,
    LIVE_CHANNEL,
    LIVE,
    SEARCH,
    RECORDING,
    MARKETING,
    KEYWORD,
    GENRE,
    GENREGROUP,
    KEYWORDGROUP,
    U7D,
    OFFERS,
    EDITORIALAGGREGATOR,
    AUDIODESCRIPTION
}
