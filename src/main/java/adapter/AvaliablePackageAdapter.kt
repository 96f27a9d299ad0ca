package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.OfferDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import java.lang.reflect.Type

/**
 * Reads one element of the available products list as an OfferDTO when it lists the packages it
 * applies to ("packageIds"), and as a PackageDTO otherwise.
 */
class AvaliablePackageAdapter : JsonDeserializer<AvaliablePackageDTO> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AvaliablePackageDTO {
        if (!json.isJsonObject) throw JsonParseException("Available package is not an object: $json")
        return if (json.asJsonObject.has(OFFER_KEY)) {
            context.deserialize(json, OfferDTO::class.java)
        } else {
            context.deserialize(json, PackageDTO::class.java)
        }
    }

    private companion object {
        const val OFFER_KEY = "packageIds"
    }
}
