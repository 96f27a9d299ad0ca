/*
 * Contract for storing, querying and separately clearing EPG channels and their programs.
 */
package app.tv.epg

interface ChannelDataSource {
	fun getChannels(): List<Channel2>
	fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<Program2>
	fun insertChannels(vararg channels: Channel2)

	fun insertPrograms(vararg programs: Program2)

	fun clearChannels()
	fun clearPrograms()
}
