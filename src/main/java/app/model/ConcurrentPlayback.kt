/*
 * Immutable value pairing a PlayerState with two Long fields and an Int limit, printed by toString
 * under a VO-suffixed name.
 */
package app.model

data class ConcurrentPlayback(
    val status: PlayerState,
    val nextPing: Long,
    val window: Long,
    val max: Int
) {
    override fun toString(): String =
        "ConcurrentPlaybackVO(status=$status, nextPing=$nextPing, window=$window, max=$max)"
}
