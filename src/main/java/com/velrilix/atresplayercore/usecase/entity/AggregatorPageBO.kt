/*
 * Immutable page description holding titles, SEO text, content rows, an image, page type,
 * aggregator type and several links. Every field is nullable, so consumers must handle any part
 * being absent, including the row list.
 */
package com.velrilix.atresplayercore.usecase.entity

data class AggregatorPageBO(
  val id: String?,
  val title: String?,
  val seoTitle: String?,
  val description: String?,
  val seoDescription: String?,
  val rows: List<RowBO>?,
  val image: ImageBO?,
  val pageType: PageTypeBO?,
  val self: LinkBO?,
  val publicationDate: Long?,
  val lastModifiedDate: Long?,
  val metricType: String?,
  val logoUrl: String?,
  val aggregatorType: AggregatorTypeBO?,
  val channels: String?,
  val categories: String?,
  val linkLive: LinkBO?,
  val linkProgramming: LinkBO?,
  val search: LinkBO?,
  val linkU7D: LinkBO?,
  val linkPremium: LinkBO?,
  val imageBlur: Boolean?,
  val claim: String?
)
