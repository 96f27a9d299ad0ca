/*
 * Holds pagination state reduced to whether next and previous pages exist.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PageInfoMiniBO(
    val hasNext: Boolean,
    val hasPrevious: Boolean
)
