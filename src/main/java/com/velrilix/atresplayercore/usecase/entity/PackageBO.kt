/*
 * Holds one package's catalogue data and sorts packages by id alone, in descending string order,
 * so a sorted list starts with the highest id.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PackageBO(
    val id: String,
    val name: String,
    val title: String,
    val country: String,
    val premium: Boolean,
    val type: String,
    var configs: List<ConfigBO>,
    val productsIds: List<String>,
    val excludeCountries: Boolean,
    val infoUrl: String?,
    val imageUrl: String?,
    val area: String?,
    val fields: List<FieldBO>,
    val maxProfiles: Int,
    val maxQuality: Int,
    val allowsDownload: Boolean,
    val crossGradeMap: Map<String, CrossgradeType>,
    val internalDevName: PackageInternalTypeBO,
    val cookiesPackage: Boolean
) : Comparable<PackageBO> {
    override fun compareTo(other: PackageBO): Int {
        // Reverses natural String order: with ids "a" and "b", "a" compared to "b" returns 1, so
        // "b" sorts first; equal ids give 0 whatever the other fields hold.
        return if (id < other.id) 1 else if (id == other.id) 0 else -1
    }
}
