/*
 * Declares choosing a TicketVO from an optional ticket and an optional open flag, where the result
 * may be null.
 */
package app.mapper

import com.dorroria.atresplayer.tv.entity.TicketVO
import com.velrilix.atresplayercore.usecase.entity.TicketBO

interface TicketMapper {
    fun toTicketVO(input: TicketBO?, isOpen: Boolean?): TicketVO?
}
