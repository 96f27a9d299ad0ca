/*
 * Declares row loading: a default row, one page of a row with a size and optional sort, or a row
 * by URL.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.RowBO
import io.reactivex.Single

interface RowUseCase {

    fun getDefaultRow() : Single<RowBO>

    fun getRowPage(rowUrl: String, page: Int, pageSize : Int, sortType : String?) : Single<RowBO>

    fun getRow2(rowUrl: String, rowSize: Int? = null): Single<RowBO>

}
