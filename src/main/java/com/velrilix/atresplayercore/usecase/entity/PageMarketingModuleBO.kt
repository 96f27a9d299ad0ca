/*
 * Immutable value type for a page's marketing module; only the module type and icon type must be
 * non-null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PageMarketingModuleBO(
    val marketingModuleType : MarketingModuleTypeBO,
    val id : String?,
    val title : String?,
    val subTitle : String?,
    val iconModuleType: IconModuleTypeBO,
    val type : RowTypeBO?,
    val href : String?,
    val image : ImageBO?,
    val link: LinkBO?
)
