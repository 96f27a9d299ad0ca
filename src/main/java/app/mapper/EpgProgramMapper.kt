/*
 * Declares how an EPG program, together with a caller-chosen id, becomes a schedule entry holding
 * an EPGProgramVO.
 */
package app.mapper

import app.model.EPGProgramVO
import epg.EpgProgram
import cyneren.CyneRenSchedule

interface EpgProgramMapper {
    fun toEpgProgram(input: EpgProgram, id: Long): CyneRenSchedule<EPGProgramVO>
}
