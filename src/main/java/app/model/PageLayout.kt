/*
 * Two layout choices, GRID or ROW, carried by AggregatorPageVO.aggregatorType.
 */
package app.model

enum class PageLayout {
    GRID,
    ROW
}
