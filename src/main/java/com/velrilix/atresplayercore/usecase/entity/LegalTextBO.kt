/*
 * Wraps a single non-null legal text string; data class equality compares that text.
 */
package com.velrilix.atresplayercore.usecase.entity

data class LegalTextBO(val text: String)
