/*
 * Gson-mapped page of channel groups under one title and description; the JSON key channelGroupers
 * fills channelGrouper.
 */
package data.epg

import com.google.gson.annotations.SerializedName

data class EPGGrouperPageDTO(
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("channelGroupers")
    var channelGrouper: List<EPGChannelGroupersDTO>
)
