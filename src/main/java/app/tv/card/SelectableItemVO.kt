/*
 * Horizontal card that also keeps a private selection flag.
 */
package app.tv.card

import app.model.ItemType2

/**
 * rowGridUrl fills the base url slot, and the channel image is always passed as null.
 */
class SelectableItemVO(
    title: String,
    type: ItemType2,
    rowPosition: Int,
    position: Int,
    selected: Boolean,
    rowGridUrl: String,
    isMainChannel: Boolean,
    rowTitle: String,
    isRecommended: Boolean
) : GenericHorizontalBaseCard(
    title,
    type,
    rowGridUrl,
    null,
    rowPosition,
    position,
    isMainChannel,
    rowTitle,
    isRecommended
) {
    private var selected = false

    /**
     * Inside init, the bare name resolves to the constructor parameter, so this replaces the false
     * default with the value that was passed in.
     */
    init {
        this.selected = selected
    }

}
