/*
 * Age ratings, each tagged with an integer from 0 to 5.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class AgeCalificationBO(val value: Int) {
  TP(0),
  ERI(1),
  PLUS_7(2),
  PLUS_12(3),
  PLUS_16(4),
  PLUS_18(5),
  /**
   * Reuses TP's value 0, so value alone cannot tell them apart.
   */
  SIN(0);
}
