/*
 * Names five content tiers; their ordinals run from PREMIUM at 0 to OTHER at 4.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

enum class ContentTier {
    PREMIUM,
    PREMIUM_PLUS_NATIONAL,
    NOVELS_NOVA,
    PREMIUM_INTERNATIONAL,
    OTHER
}
