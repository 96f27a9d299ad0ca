/*
 * BaseNavigationVO variant that sets no image size, so it always passes null as rowSize.
 */
package app.tv.card

class SimpleNavigationVO(
    url: String,
    position: Int,
    rowPosition: Int,
    isMainChannel: Boolean,
    rowTitle: String
) : BaseNavigationVO(
    url,
    position,
    rowPosition,
    isMainChannel,
    rowTitle,
    null
)
