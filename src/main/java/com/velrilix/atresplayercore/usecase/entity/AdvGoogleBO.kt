/*
 * Mutable holder for an ad unit, key-value map and URL, all nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

import java.util.HashMap

data class AdvGoogleBO(
  var adUnit: String?,
  var keyValues: HashMap<String, String>?,
  var url: String?
)
