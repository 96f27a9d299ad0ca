/*
 * Describes a player page's data; most properties are var, so callers can reassign them through
 * this interface, while the val ones are read-only here.
 */
package com.velrilix.atresplayercore.usecase.entity

interface PagePlayerBO {
    var title: String?
    var id: String?
    var url: String?
    var nextUrlVideo: String?
    val contentType: String?
    val formatUrl: String?
    var channel: ChannelPropertyBO?
    var formatId: String?
    var formatTitle: String?
    val episodeUrl: String?
    var currentSeason: String?
    var recommendedFormats: String?
    var numberEpisode: Int?
    val mainChannelId: String?
}
