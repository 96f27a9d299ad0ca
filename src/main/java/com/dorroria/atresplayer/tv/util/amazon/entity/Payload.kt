/*
 * Groups the entities, a position delta in milliseconds and channel data that Gson reads from the
 * payload.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable except channelMetadata, and none has a default, so code that builds a
 * Payload must pass all four.
 */
data class Payload(
    @SerializedName(value = "entities")
    var entities: List<Entity>?,
    @SerializedName(value = "deltaPositionMilliseconds")
    var deltaPositionMilliseconds: Long?,
    @SerializedName(value = "channel")
    var channel: Channel?,
    @SerializedName(value = "channelMetadata")
    var channelMetadata: ChannelMetadata
)
