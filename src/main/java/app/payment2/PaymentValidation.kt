/*
 * Holds purchase validation fields. SerializedName fixes the JSON keys, so renaming a property
 * keeps the Gson format. Serializable lets it pass through Java serialization.
 */
package app.payment2

import com.google.gson.annotations.SerializedName

data class PaymentValidation(
    @SerializedName("amazonUserId") val amazonUserId: String,
    @SerializedName("receiptId") val receiptId: String,
    @SerializedName("price") val price: String,
    @SerializedName("marketPlace") val marketPlace: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("sku") val sku: String
) : java.io.Serializable
