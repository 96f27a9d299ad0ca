/*
 * Seven plain constants for kinds of item, from HEADER to BUTTONS.
 */
package app.model

enum class ItemType {
    HEADER, NONE, TEXT, ROW, IMAGE, CRUMB_TRAIL, BUTTONS
}
