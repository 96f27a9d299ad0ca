/*
 * Closed set of row kinds, with no fields or behaviour.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Names like HIGHLIGHT also appear in RowItemTypeBO, but the two enums are separate types, so
 * moving between them needs a mapping by name or by hand.
 */
enum class RowTypeBO {
    HIGHLIGHT,
    VERTICAL_FORMAT,
    EPISODE,
    FORMAT,
    WATCHING,
    CONTINUEWATCHING,
    EMPTY,
    LIVE,
    LIVE_CHANNEL,
    VIDEO,
    CHARACTER,
    RECORDING,
    RECORDED,
    ADS,
    SEASON,
    FACE,
    FACES,
    CATEGORY,
    PROGRAMMING,
    SECTION,
    TAG,
    GENRE,
    KEYWORD,
    VERTICAL_U7D,
    U7D,
    CHANNELS,
    PREMIERE,
    IMAGE,
    TAGS,
    HORIZONTAL_INFO,
    MOSAIC,
    TOP_10,
    OFFERS,
    EDITORIALAGGREGATOR,
    PROMOTION,
    EDITORIALAGGREGATOR_VERTICAL
}
