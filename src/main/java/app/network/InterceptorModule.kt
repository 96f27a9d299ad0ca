package app.network

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor

@Module
class InterceptorModule {

    /**
     * Provides the backend interceptor when the system property backend.origin names a backend,
     * and null otherwise, so every injection point must accept a missing interceptor.
     */
    @Named("LogInterceptor")
    @Singleton
    @Provides
    fun provideLogInterceptor(): Interceptor? {
        return BackendOriginInterceptor.fromSystemProperty()
    }
}
