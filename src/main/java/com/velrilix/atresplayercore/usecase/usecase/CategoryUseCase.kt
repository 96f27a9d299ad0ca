/*
 * Declares category loading: a default list as a Single, or a list from a given URL as an
 * Observable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.CategoryBO
import io.reactivex.Observable
import io.reactivex.Single

interface CategoryUseCase {
    fun getCategories(): Single<List<CategoryBO>>

    fun getCategoriesFrom(categoriesUrl: String): Observable<List<CategoryBO>>
}
