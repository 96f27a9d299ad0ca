/*
 * Every field has a default: empty lists and false, so no-argument construction works.
 */
package com.velrilix.atresplayercore.usecase.entity

data class AndroidCustomPlayerBO(
  val versionsEnabled: List<String> = emptyList(),
  val allContentEnabled: Boolean = false,
  val contentIds: List<String> = emptyList(),
  val channelIds: List<String> = emptyList()
)
