/*
 * Declares an empty interface that SslProtocolUseCaseImpl2 implements.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface SslProtocolContract
