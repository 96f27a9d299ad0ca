package app.account

/**
 * The account operations the UI reaches through AccountInteractor; nothing calls a member yet.
 */
interface AccountService
