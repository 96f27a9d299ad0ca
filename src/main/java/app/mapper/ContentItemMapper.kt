/*
 * Contract converting an EpgProgram from the guide into an EPGProgramVO.
 */
package app.mapper

import app.model.EPGProgramVO
import epg.EpgProgram

interface ContentItemMapper {
    fun map(input: EpgProgram): EPGProgramVO
}
