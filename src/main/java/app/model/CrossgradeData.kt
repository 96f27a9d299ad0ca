/*
 * Carries a subscription change from one product package and config to another, with an optional
 * end date and the change's type, and moves it between Android components as a Parcelable. Fields
 * are written to the parcel in a fixed order, and the Parcel constructor reads them back in that
 * same order. Two instances are equal when all six fields are equal, and hashCode combines the
 * same six fields so that equal objects hash alike.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType

class CrossgradeData(
    val oldProductPackage: ProductPackage,
    val newProductPackage: ProductPackage,
    val oldConfig: Config,
    val newConfig: Config,
    val untilDate: String?,
    val crossgradeType: CrossgradeType
):Parcelable {

    /** The package the crossgrade moves to. */
    val targetPackage: ProductPackage
        get() = newProductPackage

    /**
     * Returns crossgradeType itself, so callers can read either name and get the same value.
     */
    val type: CrossgradeType
        get() = crossgradeType

    /**
     * The framework calls this creator to rebuild instances, so it must keep the Parcel
     * constructor and writeToParcel in step.
     */
    companion object CREATOR : Parcelable.Creator<CrossgradeData> {
        override fun createFromParcel(parcel: Parcel): CrossgradeData {
            return CrossgradeData(parcel)
        }

        override fun newArray(size: Int): Array<CrossgradeData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Kotlin evaluates the arguments left to right, so the reads follow the write order: old
     * package, new package, old config, new config, untilDate, type; a null untilDate is read back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        ProductPackage.CREATOR.createFromParcel(parcel),
        ProductPackage.CREATOR.createFromParcel(parcel),
        Config.createFromParcel(parcel),
        Config.createFromParcel(parcel),
        parcel.readString(),
        CrossgradeType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares field by field and stops at the first difference; untilDate uses ==, so two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CrossgradeData) return false

        if (oldProductPackage != other.oldProductPackage) return false
        if (newProductPackage != other.newProductPackage) return false
        if (oldConfig != other.oldConfig) return false
        if (newConfig != other.newConfig) return false
        if (untilDate != other.untilDate) return false
        if (crossgradeType != other.crossgradeType) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31, with a null untilDate counted as 0, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = oldProductPackage.hashCode()
        result = 31 * result + newProductPackage.hashCode()
        result = 31 * result + oldConfig.hashCode()
        result = 31 * result + newConfig.hashCode()
        result = 31 * result + (untilDate?.hashCode() ?: 0)
        result = 31 * result + crossgradeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CrossgradeData(oldProductPackageVO=$oldProductPackage, newProductPackageVO=$newProductPackage, oldConfig=$oldConfig, newConfig=$newConfig, untilDate=$untilDate, crossgradeType=$crossgradeType)"
    }

    /**
     * The order of these writes is the format the Parcel constructor expects; reordering one side
     * alone would mix up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        oldProductPackage.writeToParcel(parcel,flags)
        newProductPackage.writeToParcel(parcel,flags)
        oldConfig.writeToParcel(parcel,flags)
        newConfig.writeToParcel(parcel,flags)
        parcel.writeString(untilDate)
        // The enum is stored by name; when reading, valueOf throws if the stored name is not a
        // constant of CrossgradeType.
        parcel.writeString(crossgradeType.name)
    }
}
