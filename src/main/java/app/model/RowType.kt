/*
 * Kinds of rows a package offer list can contain.
 */
package app.model

enum class RowType {
    PROMOTIONAL_CODE,
    SUBTITLE,
    OFFER_ROW,
    ERROR
}
