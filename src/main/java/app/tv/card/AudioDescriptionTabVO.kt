/*
 * Holds a URL and its ItemType2 as an immutable value with generated equality.
 */
package app.tv.card

import app.model.ItemType2

data class AudioDescriptionTabVO(val url: String, val type: ItemType2)
