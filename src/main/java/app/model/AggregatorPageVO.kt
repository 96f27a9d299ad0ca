/*
 * Holds one page's content as 22 nullable read-only properties and gives it value semantics:
 * equals compares every property, hashCode folds every property into one number, and toString
 * prints them all. The three overrides walk the properties in the same order, so a property added
 * to the constructor must also go into all three, or equal pages may hash differently or print
 * incompletely. Equality reaches into rows through List equality, so two pages match only if their
 * row lists hold equal rows in the same order.
 */
package app.model

/**
 * The class is not declared open, so no subclass can exist and the is-check in equals accepts only
 * this exact class. Any property may be null, and nothing here requires one to be present.
 */
class AggregatorPageVO(val id: String?,
                       val title: String?,
                       val seoTitle: String?,
                       val description: String?,
                       val seoDescription: String?,
                       val rows: List<RowVO>?,
                       val image: ImageContainer?,
                       val pageType: ContentKind?,
                       val publicationDate: Long?,
                       val lastModifiedDate: Long?,
                       val metricType: String?,
                       val logoUrl: String?,
                       val aggregatorType: PageLayout?,
                       val channels: String?,
                       val categories: String?,
                       val linkLive: LinkVO?,
                       val linkProgramming: LinkVO?,
                       val search: LinkVO?,
                       val linkU7D: LinkVO?,
                       val linkPremium: LinkVO?,
                       val imageBlur: Boolean?,
                       val claim: String?) {

    /**
     * Checks identity first as a shortcut, then compares each property with ==, which treats two
     * nulls as equal, and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AggregatorPageVO) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (seoTitle != other.seoTitle) return false
        if (description != other.description) return false
        if (seoDescription != other.seoDescription) return false
        if (rows != other.rows) return false
        if (image != other.image) return false
        if (pageType != other.pageType) return false
        if (publicationDate != other.publicationDate) return false
        if (lastModifiedDate != other.lastModifiedDate) return false
        if (metricType != other.metricType) return false
        if (logoUrl != other.logoUrl) return false
        if (aggregatorType != other.aggregatorType) return false
        if (channels != other.channels) return false
        if (categories != other.categories) return false
        if (linkLive != other.linkLive) return false
        if (linkProgramming != other.linkProgramming) return false
        if (search != other.search) return false
        if (linkU7D != other.linkU7D) return false
        if (linkPremium != other.linkPremium) return false
        if (imageBlur != other.imageBlur) return false
        if (claim != other.claim) return false

        return true
    }

    /**
     * Starts from the hash of id, then for each later property multiplies the running value by 31
     * and adds that property's hash, using 0 for null. Example: id null and title "a" give 31 * 0
     * + 97 = 97 after two steps. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (seoTitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (seoDescription?.hashCode() ?: 0)
        result = 31 * result + (rows?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (pageType?.hashCode() ?: 0)
        result = 31 * result + (publicationDate?.hashCode() ?: 0)
        result = 31 * result + (lastModifiedDate?.hashCode() ?: 0)
        result = 31 * result + (metricType?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (aggregatorType?.hashCode() ?: 0)
        result = 31 * result + (channels?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (linkLive?.hashCode() ?: 0)
        result = 31 * result + (linkProgramming?.hashCode() ?: 0)
        result = 31 * result + (search?.hashCode() ?: 0)
        result = 31 * result + (linkU7D?.hashCode() ?: 0)
        result = 31 * result + (linkPremium?.hashCode() ?: 0)
        result = 31 * result + (imageBlur?.hashCode() ?: 0)
        result = 31 * result + (claim?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all 22 properties in constructor order, and null ones print as null.
     */
    override fun toString(): String {
        return "AggregatorPageVO(id=$id, title=$title, seoTitle=$seoTitle, description=$description, seoDescription=$seoDescription, rows=$rows, image=$image, pageType=$pageType, publicationDate=$publicationDate, lastModifiedDate=$lastModifiedDate, metricType=$metricType, logoUrl=$logoUrl, aggregatorType=$aggregatorType, channels=$channels, categories=$categories, linkLive=$linkLive, linkProgramming=$linkProgramming, search=$search, linkU7D=$linkU7D, linkPremium=$linkPremium, imageBlur=$imageBlur, claim=$claim)"
    }
}
