/*
 * Turns an EpgProgram into a CyneRenSchedule entry that carries an EPGProgramVO, for callers of
 * EpgProgramMapper. Start and end come from the program's UTC epoch milliseconds, the image is the
 * clean horizontal poster cropped with CROP_GRILL, and the payload comes from the injected
 * ContentItemMapper.
 */
package app.mapper

import app.model.EPGProgramVO
import app.util.CropType
import app.util.cropUrl
import epg.EpgProgram
import javax.inject.Inject
import org.threeten.bp.Instant
import cyneren.CyneRenSchedule

class DefaultEpgProgramMapper @Inject constructor(
    private val imageListMapper: ImagesListMapper,
    private val epgProgramMapper: ContentItemMapper,
): EpgProgramMapper {

    override fun toEpgProgram(input: EpgProgram, id: Long): CyneRenSchedule<EPGProgramVO> {
        // An Instant is zone-free, so no local time conversion happens here; the id the caller
        // passes is used as it is.
        val start = Instant.ofEpochMilli(input.startTimeUtcMillis)
        val end = Instant.ofEpochMilli(input.endTimeUtcMillis)
        // The image argument is null when there is no clean horizontal poster, because the safe
        // call skips cropUrl in that case.
        return CyneRenSchedule.create(
            id,
            start,
            end,
            true,
            input.title,
            imageListMapper.map(input.posterArts).getHorizontalClean()?.cropUrl(CropType.CROP_GRILL),
            epgProgramMapper.map(input)
        )
    }
}
