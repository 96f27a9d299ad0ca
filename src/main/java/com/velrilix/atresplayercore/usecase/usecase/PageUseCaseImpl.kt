/*
 * Loads a page by URL from the content repository and converts each emitted result to an
 * AggregatorPageBO with the aggregator mapper.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.AggregatorPageBO
import io.reactivex.Observable
import javax.inject.Inject
import mapper.AggregatorPageMapper

class PageUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val aggregatorMapper: AggregatorPageMapper
) : AggregatorPageUseCase{

    /** {@inheritDoc} */
    override fun getAggregatorPage(url: String): Observable<AggregatorPageBO> {
        // Repository errors pass through unchanged, and the mapper runs once per emitted item.
        return atresplayerRepository.getPage(url).map { data -> aggregatorMapper.mapPage(data) }
    }
}
