/*
 * Declares a yes-or-no check of an e-mail address; FieldValidator implements it by matching the
 * trimmed text.
 */
package validation

interface EmailValidator {

    fun isValid(email: String): Boolean
}
