/*
 * Gson-mapped purchasable package: id, name, premium flag, configs and the selected config id,
 * billing period, and feature and field lists.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PurchasesPackageDTO(

    @SerializedName("id")
    val packageId:String,
    @SerializedName("name")
    val packageName:String,
    @SerializedName("premium")
    val premium:Boolean=false,
    @SerializedName("configs")
    val configs:List<ConfigDTO>?=null,
    @SerializedName("selectedConfigId")
    val selectedConfigId:String?=null,

    val periodFrequency:Int=0,
    val periodType:String?=null,
    @SerializedName("features")
    val features:List<FieldDTO>?=null,
    @SerializedName("fields")
    val fields:List<FieldDTO>?=null )
