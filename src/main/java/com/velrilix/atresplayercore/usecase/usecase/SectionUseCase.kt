/*
 * Declares loading a section page from its URL as an Observable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.SectionPageBO

import io.reactivex.Observable

interface SectionUseCase {
    fun getSectionPage(sectionPageUrl: String): Observable<SectionPageBO>
}
