/*
 * Declares mapping an EPG channel, with an optional grouper name, to EpgChannel.
 */
package app.mapper

import app.model.EpgChannel

interface GrouperMapper {
    fun map(input: epg.EpgChannel, grouperName: String? = null): EpgChannel
}
