/*
 * Holds one pending event record that Gson reads from or writes to JSON. Every property is
 * nullable, so any key missing from the payload simply stays null. Gson fills the backing fields
 * by reflection, which lets the setters stay private while callers only read the values. Equality,
 * hashing and the text form all cover the same thirteen properties in the same order, so two
 * records compare equal only when every field matches, and equal records always hash alike.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The class is final by Kotlin default, so the is-check in equals acts as an exact class match and
 * no subclass can break symmetry.
 */
class PendingEventDTO {
    /**
     * The annotation fixes the JSON key here and on every other property, so renaming a property
     * leaves the wire format unchanged.
     */
    @SerializedName(value = "createdDate")
    var createdDate: Long? = null
        private set

    @SerializedName(value = "lastModifiedDate")
    var lastModifiedDate: Long? = null
        private set

    @SerializedName(value = "id")
    var id: String? = null
        private set

    @SerializedName(value = "userId")
    var userId: String? = null
        private set

    @SerializedName(value = "eventType")
    var eventType: String? = null
        private set

    @SerializedName(value = "sourcePackageId")
    var sourcePackageId: String? = null
        private set

    @SerializedName(value = "targetPackageId")
    var targetPackageId: String? = null
        private set

    @SerializedName(value = "targetPackageConfigurationId")
    var targetPackageConfigurationId: String? = null
        private set

    @SerializedName(value = "country")
    var country: String? = null
        private set

    @SerializedName(value = "executionDate")
    var executionDate: Long? = null
        private set

    /**
     * This is a boxed Boolean with three distinct states: null, false and true. equals treats null
     * as different from false.
     */
    @SerializedName(value = "executed")
    var executed: Boolean? = null
        private set

    @SerializedName(value = "valid")
    var valid: Boolean? = null
        private set

    @SerializedName(value = "provider")
    var provider: String? = null
        private set

    /**
     * Compares field by field with Kotlin's null-safe ==, so two nulls match but null never
     * matches a value. For example, two records that differ only in country, null in one and a
     * value in the other, are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingEventDTO) return false

        if (createdDate != other.createdDate) return false
        if (lastModifiedDate != other.lastModifiedDate) return false
        if (id != other.id) return false
        if (userId != other.userId) return false
        if (eventType != other.eventType) return false
        if (sourcePackageId != other.sourcePackageId) return false
        if (targetPackageId != other.targetPackageId) return false
        if (targetPackageConfigurationId != other.targetPackageConfigurationId) return false
        if (country != other.country) return false
        if (executionDate != other.executionDate) return false
        if (executed != other.executed) return false
        if (valid != other.valid) return false
        if (provider != other.provider) return false

        return true
    }

    /**
     * Folds each field into the running value as 31 * result + fieldHash, taking 0 for null, in
     * the same order as equals. A record with only createdDate = 5 and every other field null
     * hashes to 5 * 31^12, which wraps around in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = createdDate?.hashCode() ?: 0
        result = 31 * result + (lastModifiedDate?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (eventType?.hashCode() ?: 0)
        result = 31 * result + (sourcePackageId?.hashCode() ?: 0)
        result = 31 * result + (targetPackageId?.hashCode() ?: 0)
        result = 31 * result + (targetPackageConfigurationId?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (executionDate?.hashCode() ?: 0)
        result = 31 * result + (executed?.hashCode() ?: 0)
        result = 31 * result + (valid?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the fields in declaration order, and a null field prints as the word null.
     */
    override fun toString(): String {
        return "PendingEventDTO(createdDate=$createdDate, lastModifiedDate=$lastModifiedDate, id=$id, userId=$userId, eventType=$eventType, sourcePackageId=$sourcePackageId, targetPackageId=$targetPackageId, targetPackageConfigurationId=$targetPackageConfigurationId, country=$country, executionDate=$executionDate, executed=$executed, valid=$valid, provider=$provider)"
    }

}
