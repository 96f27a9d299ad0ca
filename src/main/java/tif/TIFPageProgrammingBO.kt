/*
 * Carries a programming page's title and SEO text, with an optional list of rows.
 */
package tif

import tif.model.TIFRowProgrammingBO

data class TIFPageProgrammingBO(
    val title: String?,
    val seoTitle: String?,
    val description: String?,
    val seoDescription: String?,
    val rows: List<TIFRowProgrammingBO>?
)
