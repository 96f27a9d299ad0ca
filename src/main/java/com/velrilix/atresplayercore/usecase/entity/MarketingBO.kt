/*
 * Four nullable flags, each defaulting to false when the argument is omitted.
 */
package com.velrilix.atresplayercore.usecase.entity

data class MarketingBO(
        val shareData: Boolean? = false,
        val thirdParty: Boolean? = false,
        val velrilix: Boolean? = false,
        val velrilixCustomAdv:Boolean? = false
)
