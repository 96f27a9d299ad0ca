/*
 * Four constants naming login and password error cases, each with a NONE variant.
 */
package app.model

enum class LoginError {
    ERROR_LOGIN_NONE, ERROR_LOGIN, ERROR_PASSWORD_NONE, ERROR_PASSWORD
}
