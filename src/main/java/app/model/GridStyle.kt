/*
 * Lists the grid styles, each with a fixed size from 4 to 6.
 */
package app.model

enum class GridStyle(val size: Int) {
    STANDARD(4), VERTICAL(5), FACES(6)
}
