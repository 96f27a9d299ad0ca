/*
 * Dagger module that builds the app's OkHttp clients and the Retrofit instances bound to them,
 * each under a @Named qualifier. One singleton builder from provideUnsafeBuilder is the root.
 * Every client provider copies the builder it receives with build().newBuilder(), then adds its
 * own interceptors, cookie jar, cache and timeouts, so nothing flows back into the shared builder.
 * Only the SafeClient path goes through provideSafeBuilder for a custom socket factory and also
 * gets the pinner and a single ConnectionSpec; the other clients keep OkHttp's defaults for those.
 * Each Retrofit pairs one named client with a base URL, an RxJava2 call adapter, and a Gson or
 * scalars converter.
 */
package com.velrilix.atresplayercore.data.di

import android.content.ContentValues
import android.content.Context
import adapter.AvaliablePackageAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import dagger.Module
import dagger.Provides
import logging.Logger2
import app.network.AuthErrorInterceptor
import app.network.InterceptorModule
import app.network.PaymentErrorInterceptor
import app.network.PlainTextBodyInterceptor
import app.network.SessionCookieJar
import app.network2.TlsSocketFactory
import app.network.UserAgentInterceptor
import java.io.File
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The graph must also supply the "LogInterceptor", "PersistentCookie", "baseUrlRealTime" and
 * "userAgentConstant" bindings used below, because this module does not bind them itself.
 */
@Module(includes = [(InterceptorModule::class)])
class NetworkModule {

    @Provides
    @Singleton
    fun provideCache(context: Context): Cache =
            // 20 MB
            Cache(File(context.cacheDir, "responses"), 20971520L)

    @Provides
    @Singleton
    fun provideConnectionSpecBuilder(): ConnectionSpec.Builder {
        val specBuilder = ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
        // tlsVersions changes the builder itself, so the TLS 1.2 limit stays in every spec that
        // provideSafeClient later builds from it. The spec returned by this build() is not kept.
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
                .build()
        // These 15 suites replace the MODERN_TLS list. At handshake time OkHttp offers only those
        // that the socket also has enabled.
        specBuilder.cipherSuites(
                CipherSuite.TLS_AES_128_GCM_SHA256,
                CipherSuite.TLS_AES_256_GCM_SHA384,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
        )
        // The provider returns the builder rather than a built spec, so provideSafeClient calls
        // build() on it. Because it is a singleton, any change a caller makes to it carries into
        // later builds.
        return specBuilder
    }

    @Provides
    @Singleton
    fun provideGoogleInterceptor(): PaymentErrorInterceptor {
        return PaymentErrorInterceptor()
    }

    @Provides
    @Singleton
    fun provideRequestInterceptor(): AuthErrorInterceptor {
        return AuthErrorInterceptor()
    }

    /**
     * No host is pinned: a pin needs a host pattern and a "sha256/" hash, and an empty one made
     * build() throw.
     */
    @Provides
    @Singleton
    fun provideCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder()
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeBuilder")
    fun provideUnsafeBuilder(): OkHttpClient.Builder {
        // This singleton is injected into every client provider in this module. Callers copy it
        // instead of configuring it, because any change made to it would appear in every client
        // built from it afterwards.
        return OkHttpClient.Builder()
    }


    /**
     * This returns a copy of the builder it receives, so the socket factory stays with the safe
     * client. A custom socket factory is installed only when TlsSocketFactory constructs without
     * error.
     */
    @Provides
    @Singleton
    @Named("SafeBuilder")
    fun provideSafeBuilder(@Named("UnsafeBuilder") unsafeBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val httpBuilder = unsafeBuilder.build().newBuilder()
        try {
            // If construction throws one of the two caught exceptions, the copy is returned with
            // the platform's default socket factory. Any other exception propagates and fails the
            // injection.
            val sslSocketFactory = TlsSocketFactory()
            // OkHttp takes the matching X509TrustManager together with the factory and uses it to
            // clean the server's certificate chain.
            httpBuilder.sslSocketFactory(sslSocketFactory, sslSocketFactory.trustManager())
        } catch (e: KeyManagementException) {
            Logger2.tag(ContentValues.TAG).log("Failed to create Socket connection ")
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            Logger2.tag(ContentValues.TAG).log("Failed to create Socket connection ")
            e.printStackTrace()
        }
        return httpBuilder
    }

    @Provides
    @Singleton
    @Named("SafeClient")
    fun provideSafeClient(
            @Named("SafeBuilder") safeBuilder: OkHttpClient.Builder,
            @Named("LogInterceptor") interceptor: Interceptor?,
            @Named("UserAgentInterceptor") interceptorUserAgent: Interceptor?,
            requestInterceptor: AuthErrorInterceptor,
            @Named("PersistentCookie") cookieJar: SessionCookieJar?,
            certificatePinner: CertificatePinner,
            connectionSpec: ConnectionSpec.Builder,
            cache: Cache
    ): OkHttpClient {
        // Each client starts from its own copy, so interceptors do not pile up in the shared
        // builder.
        val httpBuilder = safeBuilder.build().newBuilder()
        // Application interceptors run in the order they are added. The first one added sees the
        // request first and the response last. The backend interceptor goes last, so the others
        // see the real URL.
        interceptorUserAgent?.let { httpBuilder.addInterceptor(it) }
        // AuthErrorInterceptor is non-null, so it is always added. The nullable interceptors are
        // skipped when the graph provides null.
        requestInterceptor.let { httpBuilder.addInterceptor(it) }
        interceptor?.let { httpBuilder.addInterceptor(it) }
        // Without a jar, OkHttp's default CookieJar.NO_COOKIES applies, and cookies are neither
        // stored nor sent.
        cookieJar?.let { httpBuilder.cookieJar(it) }

        // Built but never installed, so the client keeps the default hostname verification.
        val hostnameVerifier = HostnameVerifier { hostname, _ -> hostname.contains("streamapp.example") }
        return httpBuilder
                .certificatePinner(certificatePinner)
                .connectionSpecs(
                        Collections.singletonList(
                                connectionSpec.build()
                        )
                )
                .connectTimeout(60,  TimeUnit.SECONDS)
                .writeTimeout(60,  TimeUnit.SECONDS)
                .readTimeout(60,  TimeUnit.SECONDS)
                .cache(cache)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeClient")
    fun provideUnsafeClient(
            @Named("UnsafeBuilder") unsafeBuilder: OkHttpClient.Builder,
            @Named("LogInterceptor") interceptor: Interceptor?,
            @Named("UserAgentInterceptor") interceptorUserAgent: Interceptor?,
            requestInterceptor: AuthErrorInterceptor,
            @Named("PersistentCookie") cookieJar: SessionCookieJar?,
            cache: Cache
    ): OkHttpClient {
        val httpBuilder = unsafeBuilder.build().newBuilder()
        interceptorUserAgent?.let { httpBuilder.addInterceptor(it) }
         requestInterceptor.let { httpBuilder.addInterceptor(it) }
        interceptor?.let { httpBuilder.addInterceptor(it) }
         cookieJar?.let { httpBuilder.cookieJar(it) }

        // No pinner or connection specs are set here, so OkHttp's defaults apply, cleartext
        // included. The socket factory is the platform default, since the chain starts at
        // UnsafeBuilder.
        return httpBuilder
                .cache(cache)
                .connectTimeout(60,  TimeUnit.SECONDS)
                .writeTimeout(60,  TimeUnit.SECONDS)
                .readTimeout(60,  TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafePaymentClient")
    fun provideUnsafePaymentClient(
            @Named("UnsafeBuilder") unsafeBuilder: OkHttpClient.Builder,
            @Named("LogInterceptor") interceptor: Interceptor?,
            @Named("UserAgentInterceptor") interceptorUserAgent: Interceptor?,
            requestInterceptor: AuthErrorInterceptor,
            googleInterceptor: PaymentErrorInterceptor?,
            @Named("PersistentCookie") cookieJar: SessionCookieJar?,
            cache: Cache
    ): OkHttpClient {
        // Append googleInterceptor before the interceptors added by provideUnsafeClient
        val httpBuilder = unsafeBuilder.build().newBuilder()
        // After the delegation below, the interceptor order is PaymentErrorInterceptor, user
        // agent, AuthErrorInterceptor, then the log interceptor.
        googleInterceptor?.let { httpBuilder.addInterceptor(it) }

        // This is a plain function call, not a Dagger lookup, so it builds a separate client
        // instead of returning the UnsafeClient singleton. The copy that provideUnsafeClient makes
        // keeps the interceptor already added.
        return provideUnsafeClient(
                httpBuilder,
                interceptor,
                interceptorUserAgent,
                requestInterceptor,
                cookieJar,
                cache
        )
    }

    @Provides
    @Named("UrlInterceptorClient")
    @Singleton
    fun provideUrlInterceptorClient(
            @Named("UnsafeBuilder") unsafeBuilder: OkHttpClient.Builder,
            @Named("LogInterceptor") interceptor: Interceptor?,
            @Named("UserAgentInterceptor") interceptorUserAgent: Interceptor?,
            requestInterceptor: AuthErrorInterceptor,
            urlInterceptor: PlainTextBodyInterceptor,
            @Named("PersistentCookie") cookieJar: SessionCookieJar?,
            cache: Cache
    ): OkHttpClient {
        // PlainTextBodyInterceptor is added after the app's other interceptors, so they see the
        // request before it does and the response after it does. Only the backend interceptor
        // comes after it.
        val httpBuilder = unsafeBuilder.build().newBuilder()
        interceptorUserAgent?.let { httpBuilder.addInterceptor(it) }
        requestInterceptor.let { httpBuilder.addInterceptor(it) }
        urlInterceptor.let { httpBuilder.addInterceptor(it) }
        interceptor?.let { httpBuilder.addInterceptor(it) }
        cookieJar?.let { httpBuilder.cookieJar(it) }

        // Like UnsafeClient, this client has no pinner or custom connection spec, and only the
        // interceptor chain differs.
        return httpBuilder
                .cache(cache)
                .connectTimeout(60,  TimeUnit.SECONDS)
                .writeTimeout(60,  TimeUnit.SECONDS)
                .readTimeout(60,  TimeUnit.SECONDS)
                .build()
    }

    /**
     * Only this Retrofit uses createGson, so AvaliablePackageDTO is parsed with
     * AvaliablePackageAdapter here. The other Retrofits use the plain GsonConverterFactory.create()
     * and do not register that adapter.
     */
    @Provides
    @Singleton
    @Named("UnsafeRetrofit")
    fun provideUnsafeRetrofit(@Named("UnsafeClient") client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://api.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("SafeRetrofit")
    fun provideSafeRetrofit(@Named("SafeClient") client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://api.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeRetrofitRealtime")
    fun provideUnsafeRetrofitRealtime(
            @Named("UnsafeClient") client: OkHttpClient,
            @Named("baseUrlRealTime") url: String
    ): Retrofit {
        return Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeRetrofitAccount")
    fun provideUnsafeRetrofitAccount(@Named("UnsafeClient") client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://account.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeRetrofitProperties")
    fun provideUnsafeRetrofitProperties(
            @Named("UnsafeClient") client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://properties.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("UnsafeRetrofitPayment")
    fun provideUnsafeRetrofitPayment(
            @Named("UnsafePaymentClient") client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://api.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    @Named("UserAgentInterceptor")
    fun provideUserAgentInterceptor(
            context: Context,
            @Named("userAgentConstant") userAgentConstant: String?
    ): Interceptor = UserAgentInterceptor(context, userAgentConstant)

    @Provides
    @Singleton
    @Named("UrlInterceptorRetrofitProperties")
    fun provideUrlInterceptorRetrofit(
            @Named("UrlInterceptorClient") client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://properties.streamapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    fun provideUrlInterceptor() =
            PlainTextBodyInterceptor()

    /**
     * This client adds no cookie jar or cache and no interceptor but the backend one, only the
     * 60-second timeouts.
     */
    @Provides
    @Singleton
    @Named("WebAdsInterceptorClient")
    fun provideWebAdsInterceptorClient(
            @Named("UnsafeBuilder") unsafeBuilder: OkHttpClient.Builder,
            @Named("LogInterceptor") interceptor: Interceptor?
    ): OkHttpClient {
        // Apart from the log interceptor, the user agent and AuthErrorInterceptor are left off as
        // well.
        val httpBuilder = unsafeBuilder.build().newBuilder()
        interceptor?.let { httpBuilder.addInterceptor(it) }
        return httpBuilder
                .connectTimeout(60,  TimeUnit.SECONDS)
                .writeTimeout(60,  TimeUnit.SECONDS)
                .readTimeout(60,  TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Singleton
    @Named("WebAdsRetrofit")
    fun provideWebAdsRetrofit(
            @Named("WebAdsInterceptorClient") client: OkHttpClient
    ): Retrofit {
        // ScalarsConverterFactory lets endpoints declare String or primitive bodies. Relative
        // paths resolve against localhost, so callers that reach a real server must pass absolute
        // URLs.
        return Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    /**
     * Only provideUnsafeRetrofit calls this.
     */
    private fun createGson(): Gson = GsonBuilder()
            .registerTypeAdapter(AvaliablePackageDTO::class.java, AvaliablePackageAdapter())
            .create()

    @Provides
    @Singleton
    @Named("A3PAppsFlyerRetrofit")
    fun provideA3PAppsFlyerRetrofit(@Named("UrlInterceptorClient") client: OkHttpClient): Retrofit {
        // Responses arrive as raw strings through the scalars converter, after
        // PlainTextBodyInterceptor in UrlInterceptorClient has handled them.
        return Retrofit.Builder()
                .baseUrl("https://api.streamapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    companion object
}
