/*
 * Builds the category list by resolving the root page href, loading that page, then fetching its
 * categories URL alongside a premium id list taken from the genres call. Each category DTO becomes
 * a CategoryBO, marked premium when the categoryId query parameter of its link appears in that id
 * list. DTOs that fail conversion are logged and dropped. Both fetch chains are wrapped in
 * retryObservableOnAuth, with clearUserData as its callback.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.net.Uri
import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.logDebug
import app.util2.retryObservableOnAuth
import com.velrilix.atresplayercore.data.entity.CategoryDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.CategoryBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class CategoriesUseCase @Inject constructor(
        private val atresplayerRepository: ContentRepository,
        private val clearUserDataUseCase: ClearUserDataUseCase)
    : CategoryUseCase {

    /**
     * singleOrError turns the chain into a Single, which errors if the upstream emits no list or
     * more than one.
     */
    override fun getCategories(): Single<List<CategoryBO>> {
        return atresplayerRepository
                .getPageHref("/")
                .flatMap { pageHref -> atresplayerRepository.getPage(pageHref.href!!) }
                .flatMap { page ->
                    getCategoriesFrom(page.categories!!)
                }.retryObservableOnAuth {
                    clearUserDataUseCase.clearUserData()
                }
                .singleOrError()
    }

    override fun getCategoriesFrom(categoriesUrl: String): Observable<List<CategoryBO>> {
        // zipWith pairs the n-th categories emission with the n-th premium-id emission, so nothing
        // is emitted until both sources have produced a value.
        return atresplayerRepository.getCategories(categoriesUrl).zipWith(getPremiumIds(), CategoriesWithPremiumMapper)
                .retryObservableOnAuth {
                    clearUserDataUseCase.clearUserData()
                }
                .map { mapCategories(it.first, it.second) }
    }

    fun getPremiumIds(): Observable<List<String>> {
       return atresplayerRepository.getGenres()
    }

    /**
     * Bundles the two zipped lists into a Pair so the map step can read them as first and second.
     */
    private object CategoriesWithPremiumMapper : BiFunction<List<CategoryDTO>, List<String>,
            Pair<List<CategoryDTO>, List<String>>> {
        override fun apply(categories: List<CategoryDTO>, premiumIds: List<String>): Pair<List<CategoryDTO>, List<String>> {
            return Pair(categories, premiumIds)
        }
    }

    private fun mapCategories(categoryList: List<CategoryDTO>, premiumIds: List<String>): List<CategoryBO> {
        val categories = ArrayList<CategoryBO>()
        categoryList.forEach { categoryDTO ->
            val category = mapCategory(categoryDTO, premiumIds)
            if (category != null) categories.add(category) else logDebug("mapCategories", "Error parsing category")
        }
        return categories
    }

    /**
     * Any null field, unmatched pageType or parse failure throws inside runCatching and yields
     * null. For example, a href ending in ?categoryId=7 gives a premium category when "7" is in
     * premiumIds.
     */
    private fun mapCategory(categoryDTO: CategoryDTO, premiumIds: List<String>): CategoryBO? {
        return runCatching {
            CategoryBO(mapLink(categoryDTO.link!!), categoryDTO.title!!, premiumIds.contains(
                    Uri.parse(categoryDTO.link!!.href).getQueryParameter("categoryId")))
        }.getOrNull().also { if (it == null) Logger2.d(formatLogMessage(classTagOf(), "mapCategory", "Error parsing category")) }
    }

    /**
     * pageType must exactly match a PageTypeBO constant name, or the !! throws and mapCategory
     * turns that into null.
     */
    private fun mapLink(linkLive: LinkDTO): LinkBO {
        return LinkBO(
                linkLive.href!!,
                PageTypeBO.values().find { it.name == linkLive.pageType }!!,
                linkLive.url!!
        )
    }

    companion object

}
