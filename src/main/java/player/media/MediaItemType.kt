/*
 * Enumerates media item kinds: episodes, clips, recordings and several live and start-over
 * variants.
 */
package player.media

enum class MediaItemType {
    EPISODE, CLIP, LIVE, LIVE_STAROVER, RECORDING, LIVE_ATEME, LIVE_ATEME_STARTOVER, ATEME_METADATA
}
