/*
 * Maps repository and service interfaces to the concrete classes Dagger should supply for them.
 * Each abstract @Binds method says that whenever its return type is requested, Dagger hands over
 * the instance it builds for the parameter type, so no factory code runs here and the module is
 * never instantiated. Methods also marked @Singleton make their interface resolve to one shared
 * instance per singleton-scoped component, while the rest add no scope of their own. Dagger keys
 * every binding on the return type alone, so method and parameter names have no effect on what
 * gets injected.
 */
package com.velrilix.atresplayercore.data.di

import com.velrilix.atresplayercore.data.repository.AccountRepository
import com.velrilix.atresplayercore.data.repository.AccountRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AccountRepositoryImpl2
import com.velrilix.atresplayercore.data.repository.AccountRepositoryImpl3
import com.velrilix.atresplayercore.data.repository.AddressCodeRepository
import com.velrilix.atresplayercore.data.repository.AddressCodeRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AdvertisingIdRepository
import com.velrilix.atresplayercore.data.repository.AdvertisingIdRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AppsFlyerRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AtresplayerRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AvailableOffersRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepository
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.ChannelPropertyRepositoryImpl
import com.velrilix.atresplayercore.data.repository.CheckoutOffersRepository
import com.velrilix.atresplayercore.data.repository.CheckoutRepository
import com.velrilix.atresplayercore.data.repository.CheckoutRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ConcurrentRepository
import com.velrilix.atresplayercore.data.repository.ConcurrentRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ConsentRepositoryImpl
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository
import com.velrilix.atresplayercore.data.repository.DatabaseRepository
import com.velrilix.atresplayercore.data.repository.DatabaseRepositoryImpl
import com.velrilix.atresplayercore.data.repository.DeleteAccountRepositoryImpl
import com.velrilix.atresplayercore.data.repository.FirstAccessRepository
import com.velrilix.atresplayercore.data.repository.FirstAccessRepositoryImpl
import com.velrilix.atresplayercore.data.repository.LanguageSubtitlePreferences
import com.velrilix.atresplayercore.data.repository.LegalRepository
import com.velrilix.atresplayercore.data.repository.LegalRepositoryImpl
import com.velrilix.atresplayercore.data.repository.Marker
import com.velrilix.atresplayercore.data.repository.MarketingRepository
import com.velrilix.atresplayercore.data.repository.MarketingRepositoryImpl
import com.velrilix.atresplayercore.data.repository.NewUserRepository
import com.velrilix.atresplayercore.data.repository.NewUserRepositoryImpl
import com.velrilix.atresplayercore.data.repository.NotificationDatabaseRepository
import com.velrilix.atresplayercore.data.repository.NotificationRepository
import com.velrilix.atresplayercore.data.repository.NotificationRepository2
import com.velrilix.atresplayercore.data.repository.NotificationRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PackagesRepository
import com.velrilix.atresplayercore.data.repository.PageMarketingRepository
import com.velrilix.atresplayercore.data.repository.PageMarketingRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PaymentRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PlayerPageRepository
import com.velrilix.atresplayercore.data.repository.PlayerRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PlayerVideoRepository
import com.velrilix.atresplayercore.data.repository.PlayerVideoRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PriceTimerRepository
import com.velrilix.atresplayercore.data.repository.PriceTimerRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ProfileParentalPinRepository
import com.velrilix.atresplayercore.data.repository.ProfileParentalPinRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ProfilesRepository
import com.velrilix.atresplayercore.data.repository.ProfilesRepository2
import com.velrilix.atresplayercore.data.repository.ProfilesRepository3
import com.velrilix.atresplayercore.data.repository.ProfilesRepositoryImpl
import com.velrilix.atresplayercore.data.repository.ProfilesRepositoryImpl2
import com.velrilix.atresplayercore.data.repository.ProfilesRepositoryImpl3
import com.velrilix.atresplayercore.data.repository.ProgressRepository
import com.velrilix.atresplayercore.data.repository.ProgressRepositoryImpl
import com.velrilix.atresplayercore.data.repository.PropertyRepository
import com.velrilix.atresplayercore.data.repository.PurchaseConfirmationApi
import com.velrilix.atresplayercore.data.repository.PurchasesRepositoryImpl
import com.velrilix.atresplayercore.data.repository.RealTimeDataRepository
import com.velrilix.atresplayercore.data.repository.RealTimeDataRepositoryImpl
import com.velrilix.atresplayercore.data.repository.RegisterMultiOptionRepository
import com.velrilix.atresplayercore.data.repository.RegisterMultiOptionRepositoryImpl
import com.velrilix.atresplayercore.data.repository.SearchRepository
import com.velrilix.atresplayercore.data.repository.SearchRepositoryImpl
import com.velrilix.atresplayercore.data.repository.SignUpRepository
import com.velrilix.atresplayercore.data.repository.SignUpRepositoryImpl
import com.velrilix.atresplayercore.data.repository.SubtitleLanguageRepository
import com.velrilix.atresplayercore.data.repository.TextContentRepository
import com.velrilix.atresplayercore.data.repository.TimeRepository
import com.velrilix.atresplayercore.data.repository.TimeRepositoryImpl
import com.velrilix.atresplayercore.data.repository.UrlHeadersService
import com.velrilix.atresplayercore.data.repository.UserAlertRepository
import com.velrilix.atresplayercore.data.repository.UserAlertRepository2
import com.velrilix.atresplayercore.data.repository.UserAlertRepositoryImpl
import com.velrilix.atresplayercore.data.repository.UserAlertRepositoryImpl2
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.data.repository.WebAdsRepositoryImpl
import dagger.Binds
import dagger.Module
import advertising.hms.DefaultHmsClientInfoProvider
import advertising.hms.HmsClientInfoProvider
import javax.inject.Singleton
import app.remote.RemoteRepository
import app.remote.WebRepository
import app.settings.ChromecastRepository
import app.settings.SettingsRepository

@Module
abstract class RepositoryModule {
    /**
     * Unscoped, so this binding caches nothing: each injection point gets whatever the provision
     * for AtresplayerRepositoryImpl yields, which is a fresh object unless that class carries its
     * own scope annotation.
     */
    @Binds
    abstract fun bindChannelRepository(channelRepository: AtresplayerRepositoryImpl): AtresplayerRepository

    @Binds
    @Singleton
    abstract fun bindConfigurationRepository(configurationRepository: MarketingRepositoryImpl): MarketingRepository

    @Binds
    @Singleton
    abstract fun bindAccountApiRepository(accountApiRepository: AccountRepositoryImpl): AccountRepository

    /**
     * AccountRepositoryImpl2 is a different class from the one bound to AccountRepository above,
     * so injecting UserRepository and AccountRepository always yields two separate objects.
     */
    @Binds
    abstract fun bindLoginRepository(loginRepository: AccountRepositoryImpl2): UserRepository

    /**
     * The return type decides what this method answers: it supplies ProgressRepository, whatever
     * the method and parameter are called.
     */
    @Binds
    abstract fun bindUserRepository(userRepository: ProgressRepositoryImpl): ProgressRepository

    @Binds
    abstract fun bindSearchRepository(searchRepository: SearchRepositoryImpl): SearchRepository

    @Binds
    abstract fun bindTimeRepository(timeRepository: TimeRepositoryImpl): TimeRepository

    /**
     * Scoped, so the whole singleton component sees one AdvertisingIdRepositoryImpl instance.
     */
    @Binds
    @Singleton
    abstract fun bindAdvertisingIdRepository(
        advertisingIdRepositoryImpl: AdvertisingIdRepositoryImpl,
    ): AdvertisingIdRepository

    /**
     * Consumers of PackagesRepository share one PurchasesRepositoryImpl; interface and
     * implementation names differ here, so trace a dependency by its return type rather than by
     * name.
     */
    @Binds
    @Singleton
    abstract fun bindProductsRepository(productsRepository: PurchasesRepositoryImpl): PackagesRepository

    /**
     * To change which class serves TextContentRepository, replace the parameter type here; the new
     * type must still implement TextContentRepository or the build fails.
     */
    @Binds
    abstract fun bindWebDataRepository(webRepository: AppsFlyerRepositoryImpl): TextContentRepository

    @Binds
    abstract fun bindChangePriceRepository(changePriceRepository: PriceTimerRepositoryImpl): PriceTimerRepository

    @Binds
    abstract fun bindPropertyRepository(propertyRepository: ConsentRepositoryImpl): PropertyRepository

    /**
     * ChannelPropertiesStore resolves to a single shared instance, while
     * ChannelPropertiesRepository further down is bound without a scope to a different class,
     * ChannelPropertiesRepositoryImpl, so the two interfaces never share an object through this
     * module.
     */
    @Binds
    @Singleton
    abstract fun bindChannelPropertyLocalRepository(channelPropertyLocalRepository: ChannelPropertyRepositoryImpl): ChannelPropertiesStore

    /**
     * The three profile interfaces here are each bound to their own implementation class, so
     * ProfilesRepository, ProfilesRepository2 and ProfilesRepository3 always inject three distinct
     * objects.
     */
    @Binds
    abstract fun bindProfileBackgroundRepository(profileBackgroundRepositoryImpl: ProfilesRepositoryImpl): ProfilesRepository

    @Binds
    abstract fun bindProfileLocalRepository(profileLocalRepositoryImpl: ProfilesRepositoryImpl2): ProfilesRepository2

    @Binds
    abstract fun bindProfileRepository(profileRepositoryImpl: ProfilesRepositoryImpl3): ProfilesRepository3

    /**
     * UserDataRepository gets one shared AccountRepositoryImpl3, the third account implementation
     * in this module and the only one bound to this interface.
     */
    @Binds
    @Singleton
    abstract fun bindAccountRepository(accountRepository: AccountRepositoryImpl3): UserDataRepository

    /**
     * Unscoped: repeated injections may receive separate RegisterMultiOptionRepositoryImpl objects
     * unless the class scopes itself.
     */
    @Binds
    abstract fun bindRegisterMultiOption(registerMultiOption: RegisterMultiOptionRepositoryImpl): RegisterMultiOptionRepository

    @Binds
    abstract fun bindRealTimeDataRepository(realTimeDataRepository: RealTimeDataRepositoryImpl): RealTimeDataRepository

    @Binds
    abstract fun bindPageMarketingRepository(pageMarketingRepository: PageMarketingRepositoryImpl): PageMarketingRepository

    /**
     * SignUpRepository is scoped, so any state kept by SignUpRepositoryImpl persists for the life
     * of the singleton component and is seen by every consumer.
     */
    @Binds
    @Singleton
    abstract fun bindSignUpRepository(signUpRepository: SignUpRepositoryImpl): SignUpRepository

    @Binds
    abstract fun bindParentalControlRepository(parentalControlRepository: ProfileParentalPinRepositoryImpl): ProfileParentalPinRepository

    /**
     * Requests for PurchaseConfirmationApi are served by PaymentRepositoryImpl; the parameter type
     * must implement that interface.
     */
    @Binds
    abstract fun bindPaymentRepository(paymentRepository: PaymentRepositoryImpl): PurchaseConfirmationApi

    @Binds
    abstract fun bindVideoRepository(videoRepository: PlayerVideoRepositoryImpl): PlayerVideoRepository

    @Binds
    abstract fun bindPlayerRepository(playerRepository: PlayerRepositoryImpl): PlayerPageRepository

    /**
     * The two user alert interfaces come from separate classes, UserAlertRepositoryImpl and
     * UserAlertRepositoryImpl2, so they are separate objects.
     */
    @Binds
    abstract fun bindUserAlertLocalRepository(userAlertLocalRepository: UserAlertRepositoryImpl): UserAlertRepository

    @Binds
    abstract fun bindUserAlertRepository(userAlertRepository: UserAlertRepositoryImpl2): UserAlertRepository2

    @Binds
    abstract fun bindWebAdsRepository(webAdsRepository: WebAdsRepositoryImpl): UrlHeadersService

    /**
     * The two notification interfaces likewise map to different classes,
     * NotificationRepositoryImpl and NotificationDatabaseRepository, each unscoped.
     */
    @Binds
    abstract fun bindNotificationRepository(notificationRepository: NotificationRepositoryImpl): NotificationRepository

    @Binds
    abstract fun bindNotificationsRepository(notificationsRepository: NotificationDatabaseRepository): NotificationRepository2

    @Binds
    abstract fun bindMyAtresplayerRepository(myAtresplayerRepository: ChannelPropertiesRepositoryImpl): ChannelPropertiesRepository

    @Binds
    abstract fun bindLegalRepository(legalRepository: LegalRepositoryImpl): LegalRepository

    @Binds
    abstract fun bindFirstAccessRepository(firstAccessRepositoryImpl: FirstAccessRepositoryImpl): FirstAccessRepository

    @Binds
    abstract fun bindHmsServices(hmsServices: DefaultHmsClientInfoProvider): HmsClientInfoProvider

    @Binds
    abstract fun bindFollowingsRepository(followingsRepository: DatabaseRepositoryImpl): DatabaseRepository

    @Binds
    abstract fun bindNewUserRepository(newUserRepostory: NewUserRepositoryImpl): NewUserRepository

    /**
     * Both types come from app.remote; RemoteRepository must be a subtype of WebRepository for
     * Dagger to accept the binding.
     */
    @Binds
    abstract fun bindRemoteRepository(webRepository: RemoteRepository): WebRepository

    /**
     * Requests for SubtitleLanguageRepository get LanguageSubtitlePreferences, with no scope added
     * here.
     */
    @Binds
    abstract fun bindLanguageSubtitlesRepository(languageSubtitlesRepository: LanguageSubtitlePreferences): SubtitleLanguageRepository

    @Binds
    abstract fun bindAvailableOffersRepository(availableOffersRepository: AvailableOffersRepositoryImpl): CheckoutOffersRepository

    /**
     * CheckoutRepository is scoped, so one CheckoutRepositoryImpl and its state are shared across
     * all its consumers, unlike CheckoutOffersRepository just above.
     */
    @Binds
    @Singleton
    abstract fun bindCheckoutRepository(checkoutRepository: CheckoutRepositoryImpl): CheckoutRepository

    @Binds
    abstract fun bindAddressRepository(addressRepositoryImpl: AddressCodeRepositoryImpl): AddressCodeRepository

    /**
     * Every class that injects Marker receives the one shared DeleteAccountRepositoryImpl, since
     * Marker is the only key this binding registers.
     */
    @Binds
    @Singleton
    abstract fun bindDeleteAccountRepository(deleteAccountRepository: DeleteAccountRepositoryImpl): Marker

    /**
     * Unscoped: each consumer of ConcurrentRepository may get its own ConcurrentRepositoryImpl
     * unless that class declares a scope.
     */
    @Binds
    abstract fun bindConcurrentPlaybackRepository(concurrentPlaybackRepository: ConcurrentRepositoryImpl): ConcurrentRepository

    /**
     * Both types come from app.settings; SettingsRepository must implement ChromecastRepository,
     * and no scope is added, so sharing depends on how SettingsRepository itself is provided.
     */
    @Binds
    abstract fun bindChromecastRepository(chromecastRepository: SettingsRepository): ChromecastRepository
}
