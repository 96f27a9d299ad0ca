/*
 * Six nullable strings describing a programme, its first broadcast, stream, genre and channel.
 */
package app.model

data class KantarVO(val programID: String?,
                    val firstBroadcastDate: String?,
                    val firstBroadcastTime: String?,
                    val typeTvStream: String?,
                    val kantarGenre: String?,
                    val channelId: String?)
