/*
 * Gson model of a continue-watching reply with a progress flag, an optional link and a watch
 * string.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ContinueWatchingResponseDTO(
    @SerializedName("inProgress") var inProgress: Boolean,
    @SerializedName("link") var link: LinkDTO?,
    @SerializedName("watch") var watch: String
) {

    /**
     * Boolean-style getter alias for inProgress.
     */
    val isInProgress: Boolean get() = inProgress

}
