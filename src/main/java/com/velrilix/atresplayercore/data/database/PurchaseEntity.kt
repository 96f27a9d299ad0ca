/*
 * Room row for one purchase of one user, keyed by the user and the purchase id.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.velrilix.atresplayercore.data.entity.FieldDTO

/**
 * features and fields are stored as JSON text through FieldDtoConverter; their elements may be
 * null, but the lists themselves may not.
 */
@Entity(tableName = "purchases", primaryKeys = ["user_id", "purchase_id"])
class PurchaseEntity(
    @ColumnInfo(name = "user_id") val user: String,
    @ColumnInfo(name = "purchase_id") val purchaseId: String,
    @ColumnInfo(name = "premium") val premium: Boolean,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "period_frequency") val periodFrequency: Int,
    @ColumnInfo(name = "period_type") val periodType: String,
    @ColumnInfo(name = "features") val features: List<FieldDTO?>,
    @ColumnInfo(name = "fields") val fields: List<FieldDTO?>
)
