package validation

import javax.inject.Inject

/**
 * Checks the fields the user types before they are sent: an e-mail address of the form
 * name@domain.tld, and a password of at least MIN_PASSWORD_LENGTH characters without spaces.
 */
class FieldValidator @Inject constructor() : EmailValidator, PasswordValidator, ValidatorBirthdayUseCase {

    override fun isValid(email: String): Boolean = EMAIL.matches(email.trim())

    override fun execute(password: String): Boolean =
        password.length >= MIN_PASSWORD_LENGTH && password.none { it.isWhitespace() }

    private companion object {
        const val MIN_PASSWORD_LENGTH = 6
        val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    }
}
