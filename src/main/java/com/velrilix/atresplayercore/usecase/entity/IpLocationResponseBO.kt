/*
 * A single nullable locationCode declared var, so it can be changed after construction.
 */
package com.velrilix.atresplayercore.usecase.entity

data class IpLocationResponseBO(
    var locationCode: String?
)
