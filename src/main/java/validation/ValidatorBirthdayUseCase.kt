package validation

/**
 * The birthday check of the sign-up; nothing calls a member yet.
 */
interface ValidatorBirthdayUseCase
