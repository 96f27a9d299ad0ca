/*
 * Wraps the nullable string found under the JSON key quote.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class Facebook(@SerializedName("quote")
                    val quote: String?)
