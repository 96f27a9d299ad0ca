/*
 * A row record with optional type, title, href and link and a required mainChannel; only type and
 * mainChannel can be read from outside.
 */
package tif.model

import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO

data class TIFRowProgrammingBO(
    val type: RowTypeBO?,
    private val title: String?,
    private val href: String?,
    private val link: LinkBO?,
    val mainChannel: String,
)
