/*
 * Builds a QR code URL from a fixed base, the caller's value, the pin and entry point encoded by
 * the injected WebJsonEncoder, and a fixed suffix, in that order. For example, value "p?d=" gives
 * the base, then "p?d=", then the encoded JSON, then "&ps=ps:sour-qr".
 */
package com.velrilix.atresplayercore.usecase.usecase

import javax.inject.Inject

class QrCodeUrlBuilderImpl @Inject constructor(
    private val webJsonObject: WebJsonEncoder
) : GenerateQrUrlUseCase {


    override fun generateQrUrl(pin: String, typeOfEntryPoint: String, value: String) =
            SMARTTV_QR_URL
                    .plus(value)
                    .plus(webJsonObject.encode(hashMapOf(
                            SMARTTV_QR_CODE to pin,
                            ENTRY_POINT_TYPE to typeOfEntryPoint)
                    ))
                    .plus(SOUR_QR_SUFFIX)


    companion object {
        private const val SMARTTV_QR_URL = "https://www.tvportal.example/"
        private const val SOUR_QR_SUFFIX = "&ps=ps:sour-qr"
        private const val SMARTTV_QR_CODE = "smarttvQrCode"
        private const val ENTRY_POINT_TYPE = "typeOfEntryPoint"
    }
}
