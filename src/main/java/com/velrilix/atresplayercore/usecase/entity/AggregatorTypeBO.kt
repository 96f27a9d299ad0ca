/*
 * Two aggregator kinds, GRID and ROW, referenced by AggregatorPageBO.aggregatorType.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class AggregatorTypeBO {
  GRID,
  ROW
}
