/*
 * Wraps the nullable string found under the JSON key widevine.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class DrmDTO(@SerializedName("widevine")
                  val widevine: String?)
