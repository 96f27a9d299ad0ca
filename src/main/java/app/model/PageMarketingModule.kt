/*
 * Holds one marketing module for a page: a required ItemType and IconModuleType plus seven
 * optional fields for id, text, ViewType, href, image and link. The secondary constructor builds a
 * module from the ItemType alone. equals, hashCode and toString all read the full set of nine
 * fields. subTitle is the only field that can be reassigned after construction.
 */
package app.model

/**
 * Page marketing module representation.
 */
class PageMarketingModule (marketingModuleType: ItemType,
                           id: String?,
                           title: String?,
                           subTitle: String?,
                           iconModuleType: IconModuleType,
                           type: ViewType?,
                           href: String?,
                           image: ImageContainer?,
                           link: LinkVO?) {

    /**
     * Has the marketing module type.
     */
    val marketingModuleType: ItemType

    /**
     * Has the marketing module id.
     */
    val id: String?

    /**
     * Has the marketing module title.
     */
    val title: String?

    /**
     * Has the marketing module subtitle.
     */
    var subTitle: String?

    /**
     * Has the marketing module icon.
     */
    val iconModuleType: IconModuleType

    /**
     * Has the marketing module type.
     */
    val type: ViewType?

    /**
     * Has the marketing module href hyperlink.
     */
    val href: String?

    /**
     * Has the marketing module image.
     */
    val image: ImageContainer?

    /**
     * Has the marketing module link.
     */
    val link: LinkVO?

    init {
        // Runs as the primary constructor's body. The secondary ItemType constructor delegates
        // here, so this block runs for it too, leaving every nullable field null and
        // iconModuleType NONE. In that constructor, its own type argument goes to
        // marketingModuleType, while the ViewType field named type stays null.
        this.marketingModuleType = marketingModuleType
        this.id = id
        this.title = title
        this.subTitle = subTitle
        this.iconModuleType = iconModuleType
        this.type = type
        this.href = href
        this.image = image
        this.link = link
    }

    /**
     * Constructor with type and nullable values.
     */
    constructor(type: ItemType): this(
        marketingModuleType = type,
        id = null,
        title = null,
        subTitle = null,
        iconModuleType = IconModuleType.NONE,
        type = null,
        href = null,
        image = null,
        link = null)


    /**
     * Compares all nine fields, where null matches only null for the optional ones; ImageContainer
     * and LinkVO rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageMarketingModule) return false

        if (marketingModuleType != other.marketingModuleType) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (iconModuleType != other.iconModuleType) return false
        if (type != other.type) return false
        if (href != other.href) return false
        if (image != other.image) return false
        if (link != other.link) return false

        return true
    }

    /**
     * Nullable fields add 0 when null. Because subTitle is a var and is part of the hash, the
     * result follows its current value and changes whenever it is reassigned.
     */
    override fun hashCode(): Int {
        var result = marketingModuleType.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + iconModuleType.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (href?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the output PageMarketingModuleVO and lists the fields in declaration order.
     */
    override fun toString(): String {
        return "PageMarketingModuleVO(marketingModuleType=$marketingModuleType, id=$id, title=$title, subTitle=$subTitle, iconModuleType=$iconModuleType, type=$type, href=$href, image=$image, link=$link)"
    }

}
