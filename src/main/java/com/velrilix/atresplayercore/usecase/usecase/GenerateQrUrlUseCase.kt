package com.velrilix.atresplayercore.usecase.usecase

/**
 * Builds a QR URL synchronously from a pin, an entry point type and a value.
 */
interface GenerateQrUrlUseCase {
    /**

     * Generate a qr URL.

     */
    fun generateQrUrl(pin: String, typeOfEntryPoint: String, value: String): String

}
