/*
 * Loads a marketing page by the name of its type enum and maps it, together with the allowed row
 * types, into one PageMarketingBO.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PageMarketingRepository
import com.velrilix.atresplayercore.usecase.entity.PageMarketingBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import io.reactivex.Single
import javax.inject.Inject
import mapper.PageMarketingMapper

class PageMarketingUseCaseImpl @Inject constructor(
        private val pageMarketingRepository: PageMarketingRepository,
        private val pageMarketingMapper: PageMarketingMapper
): PageMarketingUseCase {

    /**
     * A null mapping result becomes a NullPointerException error. singleOrError then fails if the
     * source emits no item or more than one.
     */
    override fun getPageMarketing(pageMarketingTypeBO: PageMarketingTypeBO, allowedRowTypes : List<RowTypeBO>): Single<PageMarketingBO> {
        return pageMarketingRepository.getPageMarketing(pageMarketingTypeBO.name)
                .map { pageMarketingMapper.map(it, allowedRowTypes) ?: throw NullPointerException("Page marketing not mapped") }.singleOrError()
    }
}
