/*
 * Holds seven private settings that Gson reads: a title, an enableAnalytics flag, an accountCode
 * and four numbered extra parameters. No accessor exposes them, so here they matter only to
 * equals, hashCode and toString. All three of those methods go through the seven fields in the
 * same order.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class YouboraDTO {
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("enableAnalytics")
    private var enableAnalytics: Boolean? = null
    @SerializedName("accountCode")
    private var accountCode: String? = null
    @SerializedName("extraparam1")
    private var extraparam1: String? = null
    @SerializedName("extraparam2")
    private var extraparam2: String? = null
    @SerializedName("extraparam3")
    private var extraparam3: String? = null
    @SerializedName("extraparam4")
    private var extraparam4: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YouboraDTO) return false

        // The is check above makes this cast always succeed, so that!! never throws.
        val that = other as YouboraDTO?

        if (title != that!!.title) return false
        // Because enableAnalytics is a Boolean?, null, true and false are three distinct values in
        // this comparison.
        if (enableAnalytics != that.enableAnalytics) return false
        if (accountCode != that.accountCode) return false
        if (extraparam1 != that.extraparam1) return false
        if (extraparam2 != that.extraparam2) return false
        if (extraparam3 != that.extraparam3) return false
        return if (extraparam4 != that.extraparam4) false else true

    }

    override fun hashCode(): Int {
        // This is a seven-step fold that multiplies by 31 and treats null as 0. If only
        // extraparam4 is set, the result is just its hash. If only title is set, the result is
        // title's hash times 31 to the sixth power, wrapping on Int overflow.
        var result = if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (enableAnalytics != null) enableAnalytics!!.hashCode() else 0
        result = 31 * result + if (accountCode != null) accountCode!!.hashCode() else 0
        result = 31 * result + if (extraparam1 != null) extraparam1!!.hashCode() else 0
        result = 31 * result + if (extraparam2 != null) extraparam2!!.hashCode() else 0
        result = 31 * result + if (extraparam3 != null) extraparam3!!.hashCode() else 0
        result = 31 * result + if (extraparam4 != null) extraparam4!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "YouboraDTO(title=$title, enableAnalytics=$enableAnalytics, accountCode=$accountCode, extraparam1=$extraparam1, extraparam2=$extraparam2, extraparam3=$extraparam3, extraparam4=$extraparam4)"
    }

}
