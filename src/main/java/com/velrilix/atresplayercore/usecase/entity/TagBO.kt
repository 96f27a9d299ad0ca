/*
 * Pairs a title with a LinkBO, and neither may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class TagBO(
        val title: String,
        val link: LinkBO
        )
