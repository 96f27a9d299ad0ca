/*
 * Holds one purchasable config and carries it between Android components as a Parcelable. The
 * Parcel constructor must read fields in the same order and types that writeToParcel writes them.
 * The price is written and read in place through PriceVO, and offerTexts goes as a count followed
 * by key and value pairs. Equality and hashing use only id, so two configs with the same id but
 * different prices count as equal.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Config(
    var id: String,
    val periodType: String,
    val periodFrequency: Int,
    val label: String,
    val appleId: String,
    val googleId: String?,
    val amazonId: String?,
    val price: PriceVO,
    var type: String?,
    var configOfferId: String?,
    var offerId: String?,
    var offerTexts: HashMap<String, String>
) : Parcelable {

    /**
     * Appends the period frequency to the label, so label "Monthly" with frequency 1 gives
     * "Monthly | 1".
     */
    val formatLabel: String
        get() = label.plus(" | $periodFrequency")

    /** The rate this config sells, as the subscription names it. */
    val rateId: String?
        get() = configOfferId

    /**
     * Function form of [formatLabel], as the subscription and payment screens call it.
     */
    fun formatLabel(): String = formatLabel

    /**
     * Uses offerId only when it is non-null and non-empty and otherwise falls back to id, so
     * offerId "" or null gives id and offerId "x" gives "x".
     */
    fun resolveOfferId(): String {
        return offerId?.let {
            if (it.isEmpty()) {
                id
            } else {
                it
            }
        } ?: id
    }

    /**
     * Each readString()!! throws if the matching slot holds null, so only fields that
     * writeToParcel writes as non-null may be read this way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        PriceVO.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { size ->
            HashMap<String, String>(size).apply {
                repeat(size) {
                    // Reads the key before the value, matching the write loop, and throws if
                    // either one is null.
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(periodType)
        parcel.writeInt(periodFrequency)
        parcel.writeString(label)
        parcel.writeString(appleId)
        parcel.writeString(googleId)
        parcel.writeString(amazonId)
        price.writeToParcel(parcel, flags)
        parcel.writeString(type)
        parcel.writeString(configOfferId)
        parcel.writeString(offerId)
        // The size goes first so the reading constructor knows how many pairs to read.
        parcel.writeInt(offerTexts.size)
        for ((key, value) in offerTexts) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Compares only id, matching hashCode, so sets and map keys treat configs with the same id as
     * one entry.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is Config -> false
            else -> id == other.id
        }
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String =
        "ConfigVO(id=$id, periodType=$periodType, periodFrequency=$periodFrequency, label=$label, " +
            "appleId=$appleId, googleId=$googleId, amazonId=$amazonId, price=$price, type=$type, " +
            "configOfferId=$configOfferId, offerId=$offerId, offerTexts=$offerTexts)"

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config = Config(parcel)

        override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
    }
}
