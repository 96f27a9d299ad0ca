/*
 * Extension checks that classify any Throwable by the ErrorCode carried in an HttpApiException.
 */
package com.velrilix.atresplayercore.data.error

fun Throwable.isExpiredToken() = this is HttpApiException && error == HttpApiException.ErrorCode.EXPIRED_TOKEN
fun Throwable.isUnauthorized() = this is HttpApiException && error == HttpApiException.ErrorCode.UNAUTHORIZED
