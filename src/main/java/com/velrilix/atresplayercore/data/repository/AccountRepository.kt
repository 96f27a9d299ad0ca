package com.velrilix.atresplayercore.data.repository

/**
 * To interact with account resources.
 */
interface AccountRepository
