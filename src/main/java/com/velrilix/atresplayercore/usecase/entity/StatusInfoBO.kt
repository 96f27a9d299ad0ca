/*
 * Wraps one nullable status string, which UserDataBO holds as statusInfo.
 */
package com.velrilix.atresplayercore.usecase.entity

data class StatusInfoBO(val status: String?)
