/*
 * Enumerates five plan tiers, FREE first; each ordinal follows declaration order.
 */
package com.dorroria.atresplayer.tv.util

enum class PlanType {
    FREE,
    PREMIUM_INTERNACIONAL,
    PREMIUM_NACIONAL,
    PREMIUM_PLUS_NACIONAL,
    NOVELAS_NOVA
}
