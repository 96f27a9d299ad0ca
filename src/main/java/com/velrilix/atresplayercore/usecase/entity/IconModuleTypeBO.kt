/*
 * Three constants whose ordinals follow declaration order, with NONE at zero.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class IconModuleTypeBO {
    NONE,
    CHECK,
    EXCLAMATION
}
