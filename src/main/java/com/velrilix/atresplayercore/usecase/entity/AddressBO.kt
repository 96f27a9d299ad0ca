/*
 * Immutable pair of a numeric country code and nullable postal code.
 */
package com.velrilix.atresplayercore.usecase.entity

data class AddressBO(
  val countryCode: Int,
  val postalCode: String?
)
