/*
 * Wraps a single package name; data-class equality and hashing follow that name.
 */
package com.velrilix.atresplayercore.usecase.entity

data class EpisodePackageBO(
    val name: String
)
