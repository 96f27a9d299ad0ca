package com.velrilix.atresplayercore.data.error

/**
 * The login PIN is not known to the server or has expired (a 401 on the PIN login).
 */
class InvalidLoginPinException : Exception("PIN is not found or it has expired")
