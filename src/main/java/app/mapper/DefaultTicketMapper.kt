/*
 * Chooses the TicketVO for content: open content is always OPEN, and otherwise the ticket's name
 * is looked up among the enum constants.
 */
package app.mapper

import com.dorroria.atresplayer.tv.entity.TicketVO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultTicketMapper @Inject constructor(

) : TicketMapper {
    override fun toTicketVO(input: TicketBO?, isOpen: Boolean?): TicketVO? {
        // Only true selects OPEN; both false and null fall through to the exact-name lookup, which
        // returns null when no constant has that name.
        return when(isOpen) {
            true -> TicketVO.OPEN
            else -> TicketVO.values().firstOrNull { it.name == input?.name.orEmpty() }
        }
    }

}
