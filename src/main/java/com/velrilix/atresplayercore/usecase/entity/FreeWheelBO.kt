/*
 * Data holder whose flags and duration may be null, while cuepoints and tags are non-null and
 * reassignable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class FreeWheelBO(
    val id: String?,
    val live: Boolean?,
    val prerolls: Boolean?,
    val midrolls: Boolean?,
    val postrolls: Boolean?,
    val prerollsDuration: Int?,
    var cuepoints: List<Long>,
    var tags: HashMap<String, String>
)
