/*
 * Describes a scheduled package change event and passes it between components as a Parcelable.
 * Every field may be null, so writeToParcel writes a presence flag before each Long and Boolean,
 * and the Parcel constructor checks that flag before it reads the value. Strings have no flag
 * because Parcel.writeString and readString carry null themselves. The read and write sides must
 * list the fields in the same order: two timestamps, seven strings, the execution time, two
 * Booleans, then provider. Only the three package id fields are public.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PendingEventVO(
    private val createdDate: Long?,
    private val lastModifiedDate: Long?,
    private val id: String?,
    private val userId: String?,
    private val eventType: String?,
    val sourcePackageId: String?,
    val targetPackageId: String?,
    val targetPackageConfigurationId: String?,
    private val country: String?,
    private val executionDate: Long?,
    private val executed: Boolean?,
    private val valid: Boolean?,
    private val provider: String?
):Parcelable {

    /**
     * The framework uses this creator to rebuild events from a parcel and to size arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<PendingEventVO> {
        override fun createFromParcel(parcel: Parcel): PendingEventVO {
            return PendingEventVO(parcel)
        }

        override fun newArray(size: Int): Array<PendingEventVO?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all thirteen fields in turn; boxed Longs and Booleans compare by value with ==, and
     * two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PendingEventVO) return false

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
     * Starts from createdDate, or 0 if it is null, then folds in each of the remaining fields with
     * a multiplier of 31, with every null adding 0.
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

    override fun toString(): String {
        return "PendingEventVO(createdDate=$createdDate, lastModifiedDate=$lastModifiedDate, id=$id, userId=$userId, eventType=$eventType, sourcePackageId=$sourcePackageId, targetPackageId=$targetPackageId, targetPackageConfigurationId=$targetPackageConfigurationId, country=$country, executionDate=$executionDate, executed=$executed, valid=$valid, provider=$provider)"
    }


    /**
     * For each nullable Long, writes 0 for null, or 1 followed by the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(null == createdDate) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(createdDate)
        }
        if(null == lastModifiedDate) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(lastModifiedDate)
        }
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(eventType)
        parcel.writeString(sourcePackageId)
        parcel.writeString(targetPackageId)
        parcel.writeString(targetPackageConfigurationId)
        parcel.writeString(country)
        // Written after the seven strings and before the two Booleans, which matches the position
        // where the constructor reads it.
        if(null == executionDate) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(executionDate)
        }

        // A Boolean takes two ints: executed = false writes 1 then 0, executed = true writes 1
        // then 1, and null writes a single 0.
        if(null == executed) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(executed) 1 else 0)
        }
        if(null == valid) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(valid) 1 else 0)
        }
        // The last field written, which matches the last argument the constructor reads.
        parcel.writeString(provider)
    }
}
