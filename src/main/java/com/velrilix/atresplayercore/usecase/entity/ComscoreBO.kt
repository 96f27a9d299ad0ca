/*
 * Holds nullable Comscore tag, channel, content form and an optional Kantar block.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ComscoreBO (
    val comscoreTag: String?,
    val channel: String?,
    val kantar: KantarBO?,
    val contentForm: String?,
)
