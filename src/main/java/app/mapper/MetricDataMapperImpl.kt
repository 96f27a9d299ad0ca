/*
 * Copies the SEO title, format title, URL and page type into MetricData.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import app.model.MetricData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MetricDataMapperImpl @Inject constructor() : MetricDataMapper {
    /**
     * The arguments are positional, so their order must follow MetricData's constructor.
     */
    override fun map(input: MetricDataBO) = MetricData(input.seoTitle, input.formatTitle, input.url, input.pageType)
}
