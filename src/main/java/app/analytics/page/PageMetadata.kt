/*
 * Holds a page's analytics metadata as an immutable, serializable snapshot made through a fluent
 * builder. Callers get a builder from PageMetadata.Builder() and chain setters, each of which
 * stores one value and returns the same builder. Calling build passes the builder to the private
 * constructor, where the init block copies every builder value into the read-only properties.
 * Because the values are copied only once, later setter calls on the same builder do not change an
 * instance that is already built.
 */
package app.analytics.page

import java.io.Serializable

/**
 * Page metadata, created through [PageMetadataBuilder].
 */
class PageMetadata private constructor(builder: PageMetadataBuilder) : Serializable {
    val url: String?
    val publicationDate: Long?
    val lastModifiedDate: Long?
    val pageTitle: String?
    private val seoTitle: String?
    val formatTitle: String?
    val nationalValue: String?
    val internationalValue: String?
    val pageType: String?

    class PageMetadataBuilder {
        val url: String?
            get() = urlValue
        // Builder state lives in private vars behind read-only getters, so the setters are the
        // only way to change it.
        private var urlValue: String? = null

        val publicationDate: Long?
            get() = publicationDateValue
        // Both date fields start at 0L rather than null, so a date that is never set builds as 0.
        // Passing null to the setter stores null.
        private var publicationDateValue: Long? = 0L

        val lastModifiedDate: Long?
            get() = lastModifiedDateValue
        private var lastModifiedDateValue: Long? = 0L

        val pageTitle: String?
            get() = pageTitleValue
        private var pageTitleValue: String? = null

        val seoTitle: String?
            get() = seoTitleValue
        private var seoTitleValue: String? = null

        val formatTitle: String?
            get() = formatTitleValue
        private var formatTitleValue: String? = null

        val nationalValue: String?
            get() = nationalValueValue
        private var nationalValueValue: String? = null

        val internationalValue: String?
            get() = internationalValueValue
        private var internationalValueValue: String? = null

        val pageType: String?
            get() = pageTypeValue
        private var pageTypeValue: String? = null

        fun setUrl(url: String?): PageMetadataBuilder {
            urlValue = url
            return this
        }

        fun setPublicationDate(publicationDate: Long?): PageMetadataBuilder {
            publicationDateValue = publicationDate
            return this
        }

        fun setLastModifiedDate(lastModifiedDate: Long?): PageMetadataBuilder {
            lastModifiedDateValue = lastModifiedDate
            return this
        }

        fun setPageTitle(pageTitle: String?): PageMetadataBuilder {
            pageTitleValue = pageTitle
            return this
        }

        fun setSeoTitle(seoTitle: String?): PageMetadataBuilder {
            seoTitleValue = seoTitle
            return this
        }

        fun setFormatTitle(formatTitle: String?): PageMetadataBuilder {
            formatTitleValue = formatTitle
            return this
        }

        fun setNationalValue(nationalValue: String?): PageMetadataBuilder {
            nationalValueValue = nationalValue
            return this
        }

        fun setInternationalValue(internationalValue: String?): PageMetadataBuilder {
            internationalValueValue = internationalValue
            return this
        }

        fun setPageType(pageType: String?): PageMetadataBuilder {
            pageTypeValue = pageType
            return this
        }

        // Can be called more than once; each call makes a new PageMetadata from the builder's
        // current values.
        fun build(): PageMetadata {
            return PageMetadata(this)
        }
    }

    /**
     * Runs inside the private constructor, so the builder is the only source of these values.
     */
    init {
        url = builder.url
        publicationDate = builder.publicationDate
        lastModifiedDate = builder.lastModifiedDate
        pageTitle = builder.pageTitle
        seoTitle = builder.seoTitle
        formatTitle = builder.formatTitle
        nationalValue = builder.nationalValue
        internationalValue = builder.internationalValue
        pageType = builder.pageType
    }

    companion object {
        /**
         * Callers written as PageMetadata.Builder() get a fresh [PageMetadataBuilder].
         */
        @Suppress("FunctionName")
        fun Builder(): PageMetadataBuilder = PageMetadataBuilder()
    }
}
