/*
 * Six event kinds: activation, crossgrade, reactivation, upgrade, downgrade and downgrade
 * cancellation.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class EventTypeEnum {
    ACTIVATION,
    CROSSGRADE,
    REACTIVATION,
    UPGRADE,
    DOWNGRADE,
    CANCEL_DOWNGRADE
}
