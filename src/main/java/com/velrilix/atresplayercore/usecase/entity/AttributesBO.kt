/*
 * Holds one optional third-party string as an immutable value object.
 */
package com.velrilix.atresplayercore.usecase.entity

data class AttributesBO(val thirdParty: String?)
