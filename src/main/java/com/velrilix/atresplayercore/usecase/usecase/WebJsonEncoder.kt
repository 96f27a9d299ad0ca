/*
 * Declares turning a string-keyed map with nullable values into one string.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface WebJsonEncoder {
    fun encode(map: Map<String, Any?>): String
}
