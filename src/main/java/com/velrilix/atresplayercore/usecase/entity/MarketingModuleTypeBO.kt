/*
 * Enumerates three marketing module kinds: text, row and image.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class MarketingModuleTypeBO {
    TEXT,
    ROW,
    IMAGE
}
