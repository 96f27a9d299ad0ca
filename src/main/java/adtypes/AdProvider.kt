package adtypes

/**
 * The ad servers the player can take its video ads from.
 */
enum class AdProvider {
    FREEWHEEL
}
