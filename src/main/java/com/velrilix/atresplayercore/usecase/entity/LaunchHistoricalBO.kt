/*
 * Records one logged metric entry with its time, kind and description; id defaults to 0.
 */
package com.velrilix.atresplayercore.usecase.entity

import java.util.Date

data class LaunchHistoricalBO(
    val id: Int = 0,
    val createAt: Date,
    val type: LaunchMetricTypeBO,
    val description: String,
    val metaDataKey: List<String>,
    val metaDataValue: List<String>
) {
    enum class LaunchMetricTypeBO {
        EVENT, SCREEN, FUNNEL, HEARTBEAT
    }
}
