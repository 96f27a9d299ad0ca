/*
 * Groups four required strings: two titles, a URL and a page type.
 */
package com.velrilix.atresplayercore.usecase.entity

data class MetricDataBO(
        val seoTitle: String,
        val formatTitle: String,
        val url: String,
        val pageType: String
)
