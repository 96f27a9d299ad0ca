/*
 * Carries one package identifier, which can be reassigned because it is a var.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SubscriptionBO(

    var packageId: String

)
