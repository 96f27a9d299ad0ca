/*
 * Serializable error record: a required ErrorType plus optional text, detail object, page metadata
 * and an extra Serializable payload. equals and hashCode both cover all five properties, so two
 * instances match only when every property agrees.
 */
package app.model

import app.analytics.page.PageMetadata
import java.io.Serializable

/**
 * Four properties are var, so changing one after the object is placed in a hash set or used as a
 * map key changes its hashCode and the lookup no longer finds it.
 */
class ErrorData(val type: ErrorType, var additionalData: String? = null, var errorDetailInformation: ErrorDetail? = null, var pageMetrics: PageMetadata? = null, var extraSerializableData: Serializable? = null): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorData) return false

        if (type != other.type) return false
        if (additionalData != other.additionalData) return false
        if (errorDetailInformation != other.errorDetailInformation) return false
        if (pageMetrics != other.pageMetrics) return false
        if (extraSerializableData != other.extraSerializableData) return false

        return true
    }

    /**
     * Folds each property with the multiplier 31; a null property adds 0, keeping the result
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (additionalData?.hashCode() ?: 0)
        result = 31 * result + (errorDetailInformation?.hashCode() ?: 0)
        result = 31 * result + (pageMetrics?.hashCode() ?: 0)
        result = 31 * result + (extraSerializableData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorDataVO(type=$type, additionalData=$additionalData, errorDetailInformation=$errorDetailInformation, pageMetrics=$pageMetrics, extraSerializableData=$extraSerializableData)"
    }

}
