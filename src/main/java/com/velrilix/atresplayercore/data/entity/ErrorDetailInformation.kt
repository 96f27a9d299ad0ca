package com.velrilix.atresplayercore.data.entity

/**
 * Base of the details an API error may carry (see VpnErrorDetailInformation).
 */
open class ErrorDetailInformation
