/*
 * Loads a face detail page from its URL, keeping only rows of the given row types.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.FaceDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import io.reactivex.Observable

interface FacePageUseCase {
    fun getFacePage(
        facePageUrl: String,
        rowTypeFilteredList: List<RowTypeBO>,
    ): Observable<FaceDetailPageBO>
}
