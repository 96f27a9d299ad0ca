/*
 * Three constants; reordering them changes the ordinal Kotlin gives each.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class GenderBO {
    HOMBRE,
    MUJER,
    DESCONOCIDO
}
