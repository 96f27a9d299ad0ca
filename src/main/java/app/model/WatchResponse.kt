/*
 * Serializable value holding episode URLs and a main-season flag, with a hashCode built from all
 * four fields.
 */
package app.model

import java.io.Serializable

data class WatchResponse(
	val firstEpisodeUrl: String?,
	val firstEpisodeBySeasonUrl: String?,
	val lastEpisodeUrl: String?,
	val isInMainSeason: Boolean
) : Serializable {
	// The flag hashes as 1 or 0.
	override fun hashCode(): Int {
		// Each null URL counts as 0, and each step multiplies by 31 before adding the next field.
		// For example, all nulls with the flag false give 0.
		var result = firstEpisodeUrl?.hashCode() ?: 0
		result = result * 31 + (firstEpisodeBySeasonUrl?.hashCode() ?: 0)
		result = result * 31 + (lastEpisodeUrl?.hashCode() ?: 0)
		return result * 31 + if (isInMainSeason) 1 else 0
	}

	override fun toString(): String {
		return "WatchResponseVO(firstEpisodeUrl=$firstEpisodeUrl, firstEpisodeBySeasonUrl=$firstEpisodeBySeasonUrl, lastEpisodeUrl=$lastEpisodeUrl, isInMainSeason=$isInMainSeason)"
	}
}
