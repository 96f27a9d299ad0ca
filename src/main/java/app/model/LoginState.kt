/*
 * Three login states, each paired with a lowercase string value, e.g. PREMIUM carries "premium".
 */
package app.model

enum class LoginState(val value: String) {
    NOT_LOGGED("notLogged"), REGISTERED("registered"), PREMIUM("premium")
}
