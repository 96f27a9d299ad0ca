/*
 * Names a group of channels by title, holds their ids and marks whether the group is radio.
 */
package epg

data class EpgGrouper(
    val title: String,
    val channelsIdList: List<String>,
    val isRadio: Boolean
) {
    override fun toString(): String {
        return "EPGGrouperBO(title=$title, channelsIdList=$channelsIdList, isRadio=$isRadio)"
    }
}
