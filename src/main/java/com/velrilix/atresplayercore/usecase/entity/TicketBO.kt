/*
 * Enumerates six fixed constants and ends with NONE, so a ticket is never null.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class TicketBO {
    ORIGINAL,
    PREVIEW,
    EXCLUSIVE,
    NOVELTY,
    SPONSORED,
    NONE
}
