/*
 * Lists the player states: stop, continue and idle.
 */
package app.model

enum class PlayerState {
	STOP, CONTINUE, IDLE
}
