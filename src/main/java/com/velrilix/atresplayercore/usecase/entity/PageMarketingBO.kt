package com.velrilix.atresplayercore.usecase.entity

/**
 * Representa el listado de módulos asociados a una página que se puede cargar a través de un "url_OK"
 */
data class PageMarketingBO(
    val id: String?,
    val title: String = "",
    val modules: List<PageMarketingModuleBO> = arrayListOf(),
    val pageMarketingType: PageMarketingTypeBO,
    val pageType: PageTypeBO = PageTypeBO.MARKETING,
    val linkable: Boolean = false,
    val circleImage: Boolean = false
)
