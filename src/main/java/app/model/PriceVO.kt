/*
 * Holds a price as a whole number of minor units, a currency code, and the number of decimal
 * places, and is passed between components as a Parcelable. It turns that into text in two ways:
 * formatAmount gives a bare number with a dot as the decimal mark, while formatCurrency uses the
 * device locale's currency format.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.pow

class PriceVO(
    private val amount: Long,
    private val currency: String,
    private val decimalPlaces: Int
):Parcelable {

    companion object CREATOR : Parcelable.Creator<PriceVO> {
        override fun createFromParcel(parcel: Parcel): PriceVO {
            return PriceVO(parcel)
        }

        override fun newArray(size: Int): Array<PriceVO?> {
            return arrayOfNulls(size)
        }
    }

    fun getCurrency():String = currency
    /**
     * Divides by 10 raised to decimalPlaces as a Float: amount 1299 with 2 places gives 12.99,
     * printed as "12.99" even in locales whose decimal mark is a comma.
     */
    fun formatAmount():String{
        val divisor = 10.0.pow(decimalPlaces).toFloat()
        return String.format("%." + decimalPlaces + "f", (amount / divisor)).replace(",", ".")
    }
    /**
     * The price as shown on a package card: the amount in the currency's own layout.
     */
    val formatted: String
        get() = formatCurrency()

    /**
     * Uses a Double divisor and the default locale's currency format, limited to decimalPlaces
     * fraction digits. Currency.getInstance throws IllegalArgumentException if the code is not a
     * known currency code.
     */
    fun formatCurrency():String{
        val divisor = 10.0.pow(decimalPlaces)
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = decimalPlaces
        format.currency = Currency.getInstance(currency)
        return format.format(amount / divisor)
    }

    /**
     * Reads amount, currency and decimalPlaces in the order writeToParcel writes them; a null
     * currency fails at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt()
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PriceVO) return false

        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (decimalPlaces != other.decimalPlaces) return false

        return true
    }

    /**
     * Adds decimalPlaces as the Int it already is, after amount and currency, with a multiplier of
     * 31 between fields.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + decimalPlaces
        return result
    }

    override fun toString(): String {
        return "PriceVO(amount=$amount, currency=$currency, decimalPlaces=$decimalPlaces)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        parcel.writeString(currency)
        parcel.writeInt(decimalPlaces)
    }

}
