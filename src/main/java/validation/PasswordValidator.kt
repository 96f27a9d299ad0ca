/*
 * Declares a yes-or-no password check; FieldValidator implements it with a minimum length and no
 * whitespace.
 */
package validation

interface PasswordValidator {

    fun execute(password: String): Boolean
}
