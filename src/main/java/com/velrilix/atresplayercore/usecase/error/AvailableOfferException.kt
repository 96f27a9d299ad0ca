/*
 * An exception that carries an optional error type and a description, both starting as null.
 */
package com.velrilix.atresplayercore.usecase.error

import com.velrilix.atresplayercore.usecase.entity.AvailableOfferErrorType

class AvailableOfferException : Exception() {
    private var errorType: AvailableOfferErrorType? = null
    private var descriptionMessage: String? = null
}
