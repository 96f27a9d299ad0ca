/*
 * Declares mapping a metric business object into MetricData.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import app.model.MetricData

interface MetricDataMapper {
    fun map(input: MetricDataBO): MetricData
}
