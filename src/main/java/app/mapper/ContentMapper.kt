/*
 * Declares the mapping from an EPG grouper to its EPGGrouperVO.
 */
package app.mapper

import app.model.EPGGrouperVO
import epg.EpgGrouper

interface ContentMapper {
    fun map(input: EpgGrouper): EPGGrouperVO
}
