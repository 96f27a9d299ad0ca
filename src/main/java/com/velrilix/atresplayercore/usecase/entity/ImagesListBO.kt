/*
 * Nine nullable strings, one per image variant; data-class equality and copy cover all nine, and
 * any may be absent.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ImagesListBO(
    val character: String?,
    val horizontal: String?,
    val horizontalClean: String?,
    val horizontalCleanAlternate: String?,
    val horizontalCleanLeftMargin: String?,
    val horizontalCleanLeftMarginAlternate: String?,
    val vertical: String?,
    val verticalClean: String?,
    val verticalCleanAlternate: String?
)
