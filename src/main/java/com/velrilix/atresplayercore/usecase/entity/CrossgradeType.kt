/*
 * Three change kinds, CROSSGRADE, UPGRADE and DOWNGRADE, with no attached data.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class CrossgradeType {
    CROSSGRADE,
    UPGRADE,
    DOWNGRADE
}
