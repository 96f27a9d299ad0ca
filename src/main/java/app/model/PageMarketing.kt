/*
 * Immutable page model with an optional id, a title, an ordered list of marketing modules, two
 * type tags and two display flags, printed under a VO-suffixed name.
 */
package app.model

data class PageMarketing(
    val id: String?,
    val title: String,
    val modules: List<PageMarketingModule>,
    val pageMarketingType: SubscriptionEvent,
    val pageType: ContentKind,
    val linkable: Boolean,
    val circleImage: Boolean
) {
    override fun toString(): String =
        "PageMarketingVO(id=$id, title=$title, modules=$modules, pageMarketingType=$pageMarketingType, " +
            "pageType=$pageType, linkable=$linkable, circleImage=$circleImage)"
}
