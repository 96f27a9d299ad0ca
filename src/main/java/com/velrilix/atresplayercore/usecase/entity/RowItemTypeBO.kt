/*
 * Closed set of item kinds, with no fields or behaviour.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every constant
 * after it.
 */
enum class RowItemTypeBO {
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
    KEYWORD,
    GENRE,
    GENREGROUP,
    U7D,
    CHANNEL,
    OFFER,
    EDITORIALAGGREGATOR
}
