/*
 * Enumerates six ticket kinds, each holding in resource an Android string resource id that callers
 * can resolve to that kind's text.
 */
package com.dorroria.atresplayer.tv.entity

import com.dorroria.atresplayer.tv.R

/**
 * Ticket enumeration
 */
enum class TicketVO(val resource: Int) {
    ORIGINAL(R.string.original_ticket),
    PREVIEW(R.string.preview_ticket),
    EXCLUSIVE(R.string.exclusive_ticket),
    NOVELTY(R.string.novelty_ticket),
    OPEN(R.string.open_ticket),
    SPONSORED(R.string.sponsored_ticket)
}
