/*
 * Groups a channel's link data with its property data in one value.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ChannelBO(
    val channelLinkBO: ChannelLinkBO,
    val channelPropertyBO: ChannelPropertyBO
)
