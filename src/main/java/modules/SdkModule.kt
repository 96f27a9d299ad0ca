package modules

import dagger.Module

/**
 * Third-party SDK objects of the graph. The SDKs the app uses are started and reached through
 * their own static entry points, and the consent and PAL helpers are provided by AppModule2, so
 * no binding of the graph asks for an SDK type yet; SDK providers that it comes to need belong
 * here.
 */
@Module
class SdkModule
