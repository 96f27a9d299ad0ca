/*
 * Turns named Retrofit instances into service proxies for the data layer. Each provider receives
 * the Retrofit picked by its @Named qualifier and calls create on one interface, so the qualifier
 * alone decides which configured client, and with it which base URL and HTTP client, backs that
 * interface. The named instances come from the included NetworkModule. Every provider is
 * @Singleton, so each interface gets one proxy per component. Of the 33 interfaces, 20 use
 * UnsafeRetrofit, 7 use UnsafeRetrofitAccount, and the rest each use a client of their own, except
 * UnsafeRetrofitProperties, which serves two.
 */
package com.velrilix.atresplayercore.data.di

import com.velrilix.atresplayercore.data.repository.DataRepository
import com.velrilix.atresplayercore.data.repository.BaseRepository
import com.velrilix.atresplayercore.data.repository.AddressCodeService
import com.velrilix.atresplayercore.data.repository.AppsFlyerService
import com.velrilix.atresplayercore.data.repository.AtresplayerService
import com.velrilix.atresplayercore.data.repository.CheckoutOffersApi
import com.velrilix.atresplayercore.data.repository.CheckoutService
import com.velrilix.atresplayercore.data.repository.ConcurrentPlaybackRepository
import com.velrilix.atresplayercore.data.repository.MarketingService
import com.velrilix.atresplayercore.data.repository.ContentVisibilityService
import com.velrilix.atresplayercore.data.repository.DeleteAccountApi
import com.velrilix.atresplayercore.data.repository.LegalService
import com.velrilix.atresplayercore.data.repository.AuthApi
import com.velrilix.atresplayercore.data.repository.WatchingApi
import com.velrilix.atresplayercore.data.repository.NotificationService
import com.velrilix.atresplayercore.data.repository.PurchasesService
import com.velrilix.atresplayercore.data.repository.PageMarketingService
import com.velrilix.atresplayercore.data.repository.PaymentService
import com.velrilix.atresplayercore.data.repository.ContentService
import com.velrilix.atresplayercore.data.repository.ParentalPinService
import com.velrilix.atresplayercore.data.repository.ProfilesApi
import com.velrilix.atresplayercore.data.repository.PropertyService
import com.velrilix.atresplayercore.data.repository.RealTimeDataService
import com.velrilix.atresplayercore.data.repository.RepositoryMarker
import com.velrilix.atresplayercore.data.repository.SearchService
import com.velrilix.atresplayercore.data.repository.UnusedRepository
import com.velrilix.atresplayercore.data.repository.TimeApi
import com.velrilix.atresplayercore.data.repository.UserAlertsApi
import com.velrilix.atresplayercore.data.repository.ProgressService
import com.velrilix.atresplayercore.data.repository.PlayerVideoService
import com.velrilix.atresplayercore.data.repository.WebAdsApi
import dagger.Module
import dagger.Provides
import app.remote.WebService
import app.tif.TifService
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

/**
 * This is the module to provide all the services that uses retrofit.
 */

@Module(includes = [NetworkModule::class])
class ApiModule {

/**
 * Retrofit.create returns a proxy for DataRepository. Unless the Retrofit was built with eager
 * validation, endpoint annotations are parsed on the first call, so a malformed one fails then
 * rather than here.
 */
@Singleton
@Provides
fun provideAccountApiService(@Named("UnsafeRetrofit") retrofit: Retrofit): DataRepository {
    return retrofit.create(DataRepository::class.java)
}

/**
 * BaseRepository goes to UnsafeRetrofitAccount. Every named instance has the same Retrofit type,
 * so changing the qualifier would send its calls through a differently configured client without
 * any compile error.
 */
@Singleton
@Provides
fun provideAccountService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): BaseRepository {
    return retrofit.create(BaseRepository::class.java)
}

/**
 * Nothing provides a separate "UnsafeRetrofit-old", so this service uses UnsafeRetrofit like the
 * other API services.
 */
@Singleton
@Provides
fun provideAddressCodeService(@Named("UnsafeRetrofit") retrofit: Retrofit): AddressCodeService {
    return retrofit.create(AddressCodeService::class.java)
}

/**
 * AppsFlyerService is the only interface bound to A3PAppsFlyerRetrofit, so that client's
 * configuration affects nothing else here.
 */
@Singleton
@Provides
fun provideAppsflyerService(@Named("A3PAppsFlyerRetrofit") retrofit: Retrofit): AppsFlyerService {
    return retrofit.create(AppsFlyerService::class.java)
}

@Singleton
@Provides
fun provideAtresplayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): AtresplayerService {
    return retrofit.create(AtresplayerService::class.java)
}

@Singleton
@Provides
fun provideAvailableOffersService(@Named("UnsafeRetrofit") retrofit: Retrofit): CheckoutOffersApi {
    return retrofit.create(CheckoutOffersApi::class.java)
}

@Singleton
@Provides
fun provideCheckoutService(@Named("UnsafeRetrofit") retrofit: Retrofit): CheckoutService {
    return retrofit.create(CheckoutService::class.java)
}

/**
 * ConcurrentPlaybackRepository is built like the other general services. The call only wraps the
 * interface, so no request is made at injection time.
 */
@Singleton
@Provides
fun provideConcurrentPlaybackService(@Named("UnsafeRetrofit") retrofit: Retrofit): ConcurrentPlaybackRepository {
    return retrofit.create(ConcurrentPlaybackRepository::class.java)
}

/**
 * MarketingService is served by UnsafeRetrofitAccount rather than the general client, alongside
 * BaseRepository, DeleteAccountApi, AuthApi, ParentalPinService, ProfilesApi and UnusedRepository.
 */
@Singleton
@Provides
fun provideConfigurationService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): MarketingService {
    return retrofit.create(MarketingService::class.java)
}

@Singleton
@Provides
fun provideContentVisibilityService(@Named("UnsafeRetrofit") retrofit: Retrofit): ContentVisibilityService {
    return retrofit.create(ContentVisibilityService::class.java)
}

/**
 * DeleteAccountApi shares UnsafeRetrofitAccount with AuthApi and ProfilesApi.
 */
@Singleton
@Provides
fun provideDeleteAccountService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): DeleteAccountApi {
    return retrofit.create(DeleteAccountApi::class.java)
}

@Singleton
@Provides
fun provideLegalService(@Named("UnsafeRetrofit") retrofit: Retrofit): LegalService {
    return retrofit.create(LegalService::class.java)
}

@Singleton
@Provides
fun provideLoginService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): AuthApi {
    return retrofit.create(AuthApi::class.java)
}

@Singleton
@Provides
fun provideMyAtresplayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): WatchingApi {
    return retrofit.create(WatchingApi::class.java)
}

@Singleton
@Provides
fun provideNotificationService(@Named("UnsafeRetrofit") retrofit: Retrofit): NotificationService {
    return retrofit.create(NotificationService::class.java)
}

@Singleton
@Provides
fun providePageMarketingService(@Named("UnsafeRetrofit") retrofit: Retrofit): PageMarketingService {
    return retrofit.create(PageMarketingService::class.java)
}

@Singleton
@Provides
fun provideProfileParentalControlService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): ParentalPinService {
    return retrofit.create(ParentalPinService::class.java)
}

/**
 * PaymentService is the only consumer of UnsafeRetrofitPayment, while CheckoutService and
 * CheckoutOffersApi use the general UnsafeRetrofit.
 */
@Singleton
@Provides
fun providePaymentService(@Named("UnsafeRetrofitPayment") retrofit: Retrofit): PaymentService {
    return retrofit.create(PaymentService::class.java)
}

/**
 * ContentService is created from the general client, like PurchasesService and PlayerVideoService
 * below.
 */
@Singleton
@Provides
fun providePlayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): ContentService {
    return retrofit.create(ContentService::class.java)
}

@Singleton
@Provides
fun providePackagesService(@Named("UnsafeRetrofit") retrofit: Retrofit): PurchasesService {
    return retrofit.create(PurchasesService::class.java)
}

@Singleton
@Provides
fun provideProfileService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): ProfilesApi {
    return retrofit.create(ProfilesApi::class.java)
}

/**
 * RealTimeDataService alone uses UnsafeRetrofitRealtime.
 */
@Singleton
@Provides
fun provideRealTimeDataService(@Named("UnsafeRetrofitRealtime") retrofit: Retrofit): RealTimeDataService {
    return retrofit.create(RealTimeDataService::class.java)
}

/**
 * RepositoryMarker and PropertyService are the two interfaces on UnsafeRetrofitProperties. If
 * RepositoryMarker were not an interface, create would throw IllegalArgumentException here.
 */
@Singleton
@Provides
fun provideRegisterSubscriptionService(@Named("UnsafeRetrofitProperties") retrofit: Retrofit): RepositoryMarker {
    return retrofit.create(RepositoryMarker::class.java)
}

@Singleton
@Provides
fun provideSearchService(@Named("UnsafeRetrofit") retrofit: Retrofit): SearchService {
    return retrofit.create(SearchService::class.java)
}

@Singleton
@Provides
fun provideSignUpService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): UnusedRepository {
    return retrofit.create(UnusedRepository::class.java)
}

/**
 * TimeApi goes to the general UnsafeRetrofit. Moving it to another qualifier would change the base
 * URL its relative paths resolve against.
 */
@Singleton
@Provides
fun provideTimeService(@Named("UnsafeRetrofit") retrofit: Retrofit): TimeApi {
    return retrofit.create(TimeApi::class.java)
}

@Singleton
@Provides
fun providePropertiesService(@Named("UnsafeRetrofitProperties") retrofit: Retrofit): PropertyService {
    return retrofit.create(PropertyService::class.java)
}

@Singleton
@Provides
fun provideUserAlertService(@Named("UnsafeRetrofit") retrofit: Retrofit): UserAlertsApi {
    return retrofit.create(UserAlertsApi::class.java)
}

@Singleton
@Provides
fun provideUserService(@Named("UnsafeRetrofit") retrofit: Retrofit): ProgressService {
    return retrofit.create(ProgressService::class.java)
}

@Singleton
@Provides
fun provideVideoService(@Named("UnsafeRetrofit") retrofit: Retrofit): PlayerVideoService {
    return retrofit.create(PlayerVideoService::class.java)
}

/**
 * WebAdsApi is the only consumer of WebAdsRetrofit.
 */
@Singleton
@Provides
fun provideWebAdsService(@Named("WebAdsRetrofit") retrofit: Retrofit): WebAdsApi {
    return retrofit.create(WebAdsApi::class.java)
}

/**
 * WebService and TifService come from packages outside this data layer, yet they use the same
 * UnsafeRetrofit as the core services.
 */
@Singleton
@Provides
fun provideWebService(@Named("UnsafeRetrofit") retrofit: Retrofit): WebService {
    return retrofit.create(WebService::class.java)
}

/**
 * TifService is created on UnsafeRetrofit. Every provider here takes only the Retrofit, so adding
 * a service needs just a new method of this same shape.
 */
@Singleton
@Provides
fun provideTifService(@Named("UnsafeRetrofit") retrofit: Retrofit): TifService {
    return retrofit.create(TifService::class.java)
}
}
