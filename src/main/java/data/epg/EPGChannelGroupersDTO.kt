/*
 * Gson-mapped group of programme-guide channels: a titled, described list of channel ids, flagged
 * as radio or not.
 */
package data.epg

import com.google.gson.annotations.SerializedName

data class EPGChannelGroupersDTO(
    @SerializedName("id")
    var id: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("isRadio")
    var isRadio: Boolean,
    @SerializedName("channelIds")
    var channelsIdList: List<String>,
)
