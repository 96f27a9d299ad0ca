/*
 * Names each offer event type and the string it carries in valueString.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class OfferEventTypeBO(val valueString: String) {
    /**
     * This string has no underscore, unlike CANCEL_DOWNGRADE's.
     */
    TYPE_CROSS_GRADE("CROSSGRADE"),
    TYPE_ACTIVATE("ACTIVATION"),
    TYPE_REACTIVATE("REACTIVATION"),
    TYPE_UPGRADE("UPGRADE"),
    TYPE_DOWNGRADE("DOWNGRADE"),
    TYPE_CANCEL_DOWNGRADE("CANCEL_DOWNGRADE"),
    TYPE_UNLINKED("")
}
