package app.remote

/**
 * Web content repository; it declares no members yet.
 */
interface WebRepository
