/*
 * Maps two price-change phases to the string values phase1 and phase2.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class ChangePricePhaseBO(val value: String) {
    FIRST("phase1"),
    SECOND("phase2"),
}
