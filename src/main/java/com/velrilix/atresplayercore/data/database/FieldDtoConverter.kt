/*
 * Room type converter that turns lists of FieldDTO into JSON text and back with Gson, passing null
 * through unchanged in both directions.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.TypeConverter
import com.velrilix.atresplayercore.data.entity.FieldDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FieldDtoConverter {
    private val gson = Gson()

    @TypeConverter
    fun serializeFields(fields: List<FieldDTO?>?): String? {
        if (fields == null) return null
        val listType = object : TypeToken<List<FieldDTO?>?>() {}.type
        return gson.toJson(fields, listType)
    }

    @TypeConverter
    fun deserializeFields(fieldsString: String?): List<FieldDTO?>? {
        if (fieldsString == null) return null
        // The TypeToken keeps the list's element type, which erasure would otherwise lose, so Gson
        // builds FieldDTO objects when reading.
        val listType = object : TypeToken<List<FieldDTO?>?>() {}.type
        return gson.fromJson(fieldsString, listType)
    }
}
