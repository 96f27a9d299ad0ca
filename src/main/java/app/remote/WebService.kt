package app.remote

/**
 * Retrofit service for web content (ApiModule.provideWebService); it declares no calls yet.
 */
interface WebService
