/*
 * Contract that loads one marketing page of the given type, taking the list of allowed row types,
 * and emits it as a single PageMarketingBO.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageMarketingBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import io.reactivex.Single

interface PageMarketingUseCase {
    fun getPageMarketing(pageMarketingType: PageMarketingTypeBO, allowedRowTypes: List<RowTypeBO>) : Single<PageMarketingBO>
}
