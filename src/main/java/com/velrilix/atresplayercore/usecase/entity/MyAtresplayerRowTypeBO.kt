/*
 * Enumerates four named row kinds plus a NONE value.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class MyAtresplayerRowTypeBO {
    CONTINUE_WATCHING,
    DOWNLOADS,
    FOLLOWING,
    RECOMMENDED,
    NONE
}
