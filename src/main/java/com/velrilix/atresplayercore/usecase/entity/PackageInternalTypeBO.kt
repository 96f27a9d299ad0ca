/*
 * Enumerates internal package types, each paired with the internalDevName string that identifies
 * it.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class PackageInternalTypeBO(val internalDevName: String) {
    PREMIUM("PREMIUM_NACIONAL"),
    PREMIUM_PLUS_NATIONAL("PREMIUM_PLUS_NACIONAL"),
    NOVELS_NOVA("NOVELAS_NOVA"),
    PREMIUM_INTERNATIONAL("PREMIUM_INTERNACIONAL"),
    OTHER("")
}
