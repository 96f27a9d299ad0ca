package com.velrilix.atresplayercore.data.di

import com.velrilix.atresplayercore.data.repository.AccountApiService
import com.velrilix.atresplayercore.data.repository.AccountService
import com.velrilix.atresplayercore.data.repository.AddressCodeService
import com.velrilix.atresplayercore.data.repository.AppsflyerService
import com.velrilix.atresplayercore.data.repository.AtresplayerService
import com.velrilix.atresplayercore.data.repository.AvailableOffersService
import com.velrilix.atresplayercore.data.repository.CheckoutService
import com.velrilix.atresplayercore.data.repository.ConcurrentPlaybackService
import com.velrilix.atresplayercore.data.repository.ConfigurationService
import com.velrilix.atresplayercore.data.repository.ContentVisibilityService
import com.velrilix.atresplayercore.data.repository.DeleteAccountService
import com.velrilix.atresplayercore.data.repository.LegalService
import com.velrilix.atresplayercore.data.repository.LoginService
import com.velrilix.atresplayercore.data.repository.MyAtresplayerService
import com.velrilix.atresplayercore.data.repository.NotificationService
import com.velrilix.atresplayercore.data.repository.PackagesService
import com.velrilix.atresplayercore.data.repository.PageMarketingService
import com.velrilix.atresplayercore.data.repository.PaymentService
import com.velrilix.atresplayercore.data.repository.PlayerService
import com.velrilix.atresplayercore.data.repository.ProfileParentalControlService
import com.velrilix.atresplayercore.data.repository.ProfileService
import com.velrilix.atresplayercore.data.repository.PropertiesService
import com.velrilix.atresplayercore.data.repository.RealTimeDataService
import com.velrilix.atresplayercore.data.repository.RegisterSubscriptionService
import com.velrilix.atresplayercore.data.repository.SearchService
import com.velrilix.atresplayercore.data.repository.SignUpService
import com.velrilix.atresplayercore.data.repository.TimeService
import com.velrilix.atresplayercore.data.repository.UserAlertService
import com.velrilix.atresplayercore.data.repository.UserService
import com.velrilix.atresplayercore.data.repository.VideoService
import com.velrilix.atresplayercore.data.repository.WebAdsService
import dagger.Module
import dagger.Provides
import app.remote.WebService
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

/**
 * This is the module to provide all the services that uses retrofit.
 */

@Module(includes = [NetworkModule::class])
class ApiModule {

@Singleton
@Provides
fun provideAccountApiService(@Named("UnsafeRetrofit") retrofit: Retrofit): AccountApiService {
    // Retrofit.create builds a new proxy on every call, but @Singleton makes Dagger call this
    // method once and reuse the result.
    return retrofit.create(AccountApiService::class.java)
}

/**
 * Account, configuration, login, profile, parental control, sign-up and deletion services all
 * share UnsafeRetrofitAccount rather than the general UnsafeRetrofit.
 */
@Singleton
@Provides
fun provideAccountService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): AccountService {
    return retrofit.create(AccountService::class.java)
}

/**
 * Only this service uses the UnsafeRetrofit-old binding; moving it to UnsafeRetrofit would change
 * which Retrofit handles its requests.
 */
@Singleton
@Provides
fun provideAddressCodeService(@Named("UnsafeRetrofit-old") retrofit: Retrofit): AddressCodeService {
    return retrofit.create(AddressCodeService::class.java)
}

@Singleton
@Provides
fun provideAppsflyerService(@Named("A3PAppsFlyerRetrofit") retrofit: Retrofit): AppsflyerService {
    return retrofit.create(AppsflyerService::class.java)
}

@Singleton
@Provides
fun provideAtresplayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): AtresplayerService {
    return retrofit.create(AtresplayerService::class.java)
}

@Singleton
@Provides
fun provideAvailableOffersService(@Named("UnsafeRetrofit") retrofit: Retrofit): AvailableOffersService {
    return retrofit.create(AvailableOffersService::class.java)
}

@Singleton
@Provides
fun provideCheckoutService(@Named("UnsafeRetrofit") retrofit: Retrofit): CheckoutService {
    return retrofit.create(CheckoutService::class.java)
}

@Singleton
@Provides
fun provideConcurrentPlaybackService(@Named("UnsafeRetrofit") retrofit: Retrofit): ConcurrentPlaybackService {
    return retrofit.create(ConcurrentPlaybackService::class.java)
}

@Singleton
@Provides
fun provideConfigurationService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): ConfigurationService {
    return retrofit.create(ConfigurationService::class.java)
}

@Singleton
@Provides
fun provideContentVisibilityService(@Named("UnsafeRetrofit") retrofit: Retrofit): ContentVisibilityService {
    return retrofit.create(ContentVisibilityService::class.java)
}

@Singleton
@Provides
fun provideDeleteAccountService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): DeleteAccountService {
    return retrofit.create(DeleteAccountService::class.java)
}

@Singleton
@Provides
fun provideLegalService(@Named("UnsafeRetrofit") retrofit: Retrofit): LegalService {
    return retrofit.create(LegalService::class.java)
}

@Singleton
@Provides
fun provideLoginService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): LoginService {
    return retrofit.create(LoginService::class.java)
}

@Singleton
@Provides
fun provideMyAtresplayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): MyAtresplayerService {
    return retrofit.create(MyAtresplayerService::class.java)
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
fun provideProfileParentalControlService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): ProfileParentalControlService {
    return retrofit.create(ProfileParentalControlService::class.java)
}

/**
 * PaymentService is the only consumer of UnsafeRetrofitPayment, while CheckoutService and
 * AvailableOffersService use the general UnsafeRetrofit.
 */
@Singleton
@Provides
fun providePaymentService(@Named("UnsafeRetrofitPayment") retrofit: Retrofit): PaymentService {
    return retrofit.create(PaymentService::class.java)
}

@Singleton
@Provides
fun providePlayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): PlayerService {
    return retrofit.create(PlayerService::class.java)
}

@Singleton
@Provides
fun providePackagesService(@Named("UnsafeRetrofit") retrofit: Retrofit): PackagesService {
    return retrofit.create(PackagesService::class.java)
}

@Singleton
@Provides
fun provideProfileService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): ProfileService {
    return retrofit.create(ProfileService::class.java)
}

@Singleton
@Provides
fun provideRealTimeDataService(@Named("UnsafeRetrofitRealtime") retrofit: Retrofit): RealTimeDataService {
    return retrofit.create(RealTimeDataService::class.java)
}

@Singleton
@Provides
fun provideRegisterSubscriptionService(@Named("UnsafeRetrofitProperties") retrofit: Retrofit): RegisterSubscriptionService {
    return retrofit.create(RegisterSubscriptionService::class.java)
}

@Singleton
@Provides
fun provideSearchService(@Named("UnsafeRetrofit") retrofit: Retrofit): SearchService {
    return retrofit.create(SearchService::class.java)
}

@Singleton
@Provides
fun provideSignUpService(@Named("UnsafeRetrofitAccount") retrofit: Retrofit): SignUpService {
    return retrofit.create(SignUpService::class.java)
}

@Singleton
@Provides
fun provideTimeService(@Named("UnsafeRetrofit") retrofit: Retrofit): TimeService {
    return retrofit.create(TimeService::class.java)
}

@Singleton
@Provides
fun providePropertiesService(@Named("UnsafeRetrofitProperties") retrofit: Retrofit): PropertiesService {
    return retrofit.create(PropertiesService::class.java)
}

@Singleton
@Provides
fun provideUserAlertService(@Named("UnsafeRetrofit") retrofit: Retrofit): UserAlertService {
    return retrofit.create(UserAlertService::class.java)
}

@Singleton
@Provides
fun provideUserService(@Named("UnsafeRetrofit") retrofit: Retrofit): UserService {
    return retrofit.create(UserService::class.java)
}

@Singleton
@Provides
fun provideVideoService(@Named("UnsafeRetrofit") retrofit: Retrofit): VideoService {
    return retrofit.create(VideoService::class.java)
}

@Singleton
@Provides
fun provideWebAdsService(@Named("WebAdsRetrofit") retrofit: Retrofit): WebAdsService {
    return retrofit.create(WebAdsService::class.java)
}

@Singleton
@Provides
fun provideWebService(@Named("UnsafeRetrofit") retrofit: Retrofit): WebService {
    return retrofit.create(WebService::class.java)
}
}
