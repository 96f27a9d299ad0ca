/*
 * Maps the interface types that other code injects to the concrete classes that serve them, inside
 * a Dagger graph. Each abstract @Binds method takes one implementation as its parameter and
 * declares the requested interface as its return type. Dagger generates the wiring at compile
 * time, so these methods are never called and the module never needs an instance. No state is held
 * here and the order of declarations has no effect; what matters is the set of return types, each
 * of which may be bound only once per component. Some implementations sit behind more than one
 * interface, so code that injects different interfaces can reach the same class.
 */
package di

import app.account.AccountInteractor
import app.account.AccountService
import com.velrilix.atresplayercore.usecase.usecase.AccountUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PinUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.AddressCodeUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.AggregatorPageUseCase
import com.velrilix.atresplayercore.usecase.usecase.AndroidTvUseCase
import com.velrilix.atresplayercore.usecase.usecase.AppContextHolder
import com.velrilix.atresplayercore.usecase.usecase.AppsflyerUseCase
import com.velrilix.atresplayercore.usecase.usecase.AppsflyerUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.AtresplayerStringSource
import com.velrilix.atresplayercore.usecase.usecase.AtresplayerUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.AvailableOffersUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.Base64JsonEncoder
import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase
import com.velrilix.atresplayercore.usecase.usecase.CategoriesUseCase
import com.velrilix.atresplayercore.usecase.usecase.CategoryUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChangeMarketingUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChangePasswordUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChangePriceUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.CheckUseCase
import com.velrilix.atresplayercore.usecase.usecase.CheckoutOfferUseCase
import com.velrilix.atresplayercore.usecase.usecase.CheckoutUseCase
import com.velrilix.atresplayercore.usecase.usecase.CheckoutUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ChromecastUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChromecastUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase2
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.CmpUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.CompletableTask
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ConfirmPurchaseUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.DeleteAccountUseCase
import com.velrilix.atresplayercore.usecase.usecase.DeleteAccountUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.DisposableUseCase
import com.velrilix.atresplayercore.usecase.usecase.DisposableUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ChangePasswordUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.FaceDetailPageUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.FacePageUseCase
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.FollowUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.FollowingApi
import com.velrilix.atresplayercore.usecase.usecase.FollowingLocalUseCase
import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCase
import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.FormatFollowUseCase
import com.velrilix.atresplayercore.usecase.usecase.ForceUpdateUseCase
import com.velrilix.atresplayercore.usecase.usecase.GenerateQrUrlUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase2Impl
import com.velrilix.atresplayercore.usecase.usecase.LanguageSubtitleUseCase
import com.velrilix.atresplayercore.usecase.usecase.LanguageSubtitleUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.LegalTextUseCase
import com.velrilix.atresplayercore.usecase.usecase.LegalTextUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.LoginNavigationUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import com.velrilix.atresplayercore.usecase.usecase.LoginUserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.LoginUserDataUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCase
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.MarketingConsentUseCase
import com.velrilix.atresplayercore.usecase.usecase.MarketingConsentUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.UseCaseMarkerB
import com.velrilix.atresplayercore.usecase.usecase.RemoveByIdUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCaseImpl2
import com.velrilix.atresplayercore.usecase.usecase.PackagesUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PageActionUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageHrefMarker
import com.velrilix.atresplayercore.usecase.usecase.PageHrefUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageHrefUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PageMarketingUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageMarketingUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PageUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PasswordResetUseCase
import com.velrilix.atresplayercore.usecase.usecase.PasswordResetUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PinUseCase
import com.velrilix.atresplayercore.usecase.usecase.PlatformPriceUseCase
import com.velrilix.atresplayercore.usecase.usecase.PlatformVersionUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PlayerUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ForceUpdateUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ProfileCheckUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCaseBase
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.ProgressUploader
import com.velrilix.atresplayercore.usecase.usecase.AndroidTvUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PropertyUseCase
import com.velrilix.atresplayercore.usecase.usecase.PropertyUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PropertyUseCaseImpl2
import com.velrilix.atresplayercore.usecase.usecase.QrCodeUrlBuilderImpl
import com.velrilix.atresplayercore.usecase.usecase.RealTimeDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.RealTimeDataUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.UseCaseMarker
import com.velrilix.atresplayercore.usecase.usecase.RegisterMultiOptionUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.RemoveByIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.SearchUseCase
import com.velrilix.atresplayercore.usecase.usecase.SearchUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.SessionState
import com.velrilix.atresplayercore.usecase.usecase.SibboCmpUseCase
import com.velrilix.atresplayercore.usecase.usecase.SignUpUseCase
import com.velrilix.atresplayercore.usecase.usecase.SignUpUseCaseBase
import com.velrilix.atresplayercore.usecase.usecase.SslProtocolContract
import com.velrilix.atresplayercore.usecase.usecase.SslProtocolUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.SslProtocolUseCaseImpl2
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UseCaseMarkerA
import com.velrilix.atresplayercore.usecase.usecase.TimeUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.UrlUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserUseCase
import com.velrilix.atresplayercore.usecase.usecase.WatchUseCase
import com.velrilix.atresplayercore.usecase.usecase.ProgressUploaderImpl
import com.velrilix.atresplayercore.usecase.usecase.WatchUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.PageActionUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.WebJsonEncoder
import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase
import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCaseImpl

import dagger.Binds
import dagger.Module

import validation.EmailValidator
import validation.FieldValidator
import validation.PasswordValidator
import validation.ValidatorBirthdayUseCase

@Module
abstract class UseCaseModule {

    @Binds
    abstract fun bindSignUp(
        signUpUseCase: SignUpUseCase
    ): SignUpUseCaseBase

    /**
     * None of these methods carries a scope annotation, so they add none. Whether two injection
     * sites of UserAlertUseCase share one object depends on how UserAlertUseCaseImpl itself is
     * scoped; if that class is unscoped, each request builds a new one.
     */
    @Binds
    abstract fun bindUserAlert(
        userAlertUseCase: UserAlertUseCaseImpl
    ): UserAlertUseCase

    @Binds
    abstract fun bindWebAds(
        getWebAdsUseCase: PageActionUseCaseImpl
    ): PageActionUseCase

    /**
     * Consumers of WebJsonEncoder receive a Base64JsonEncoder. To swap the encoder, change only
     * this parameter type, as long as the new class still implements WebJsonEncoder and can be
     * built by the graph.
     */
    @Binds
    abstract fun bindWebJsonObject(
        webJsonObjectUseCase: Base64JsonEncoder
    ): WebJsonEncoder

    /**
     * AccountUseCaseImpl is exposed here only as UserSessionUseCase. A site that asks for
     * AccountUseCaseImpl by its own type resolves through that class's binding, not through this
     * method.
     */
    @Binds
    abstract fun bindAccount(
        accountUseCase: AccountUseCaseImpl
    ): UserSessionUseCase

    @Binds
    abstract fun bindActivateDevice(
        activateDeviceUseCase: PinUseCaseImpl
    ): PinUseCase

    /**
     * AddressCodeUseCaseImpl answers every request for UserUseCase. If another module in the same
     * component also binds UserUseCase, Dagger reports a duplicate binding at compile time rather
     * than picking one.
     */
    @Binds
    abstract fun bindAddressCode(
        addressCodeUseCaseImpl: AddressCodeUseCaseImpl
    ): UserUseCase

    @Binds
    abstract fun bindAdvertisingId(
        advertisingIdUseCaseImpl: AdvertisingIdUseCaseImpl
    ): AdvertisingIdUseCase

    /**
     * PageUseCaseImpl is the class behind AggregatorPageUseCase; the parameter name has no effect
     * on which class is supplied.
     */
    @Binds
    abstract fun bindAggregator(
        aggregatorUseCase: PageUseCaseImpl
    ): AggregatorPageUseCase

    @Binds
    abstract fun bindChannel(
        channelUseCase: ChannelUseCaseImpl
    ): ChannelUseCase

    @Binds
    abstract fun bindChromecast(
        chromecastUseCase: ChromecastUseCaseImpl
    ): ChromecastUseCase

    @Binds
    abstract fun bindClearUserData(
        clearUserDataUseCase: ClearUserDataUseCaseImpl
    ): ClearUserDataUseCase

    @Binds
    abstract fun bindConnection(
        connectionUseCase: NetworkUseCaseImpl
    ): NetworkUseCase

    /**
     * PageHrefUseCaseImpl is bound a second time, to PageHrefMarker, in bindDeeplinkHandler. The
     * two keys resolve independently, and whether both hand out the same object depends on
     * PageHrefUseCaseImpl's own scope.
     */
    @Binds
    abstract fun bindDeeplink(
        deeplinkUseCase: PageHrefUseCaseImpl
    ): PageHrefUseCase

    @Binds
    abstract fun bindEditUser(
        editUserUseCase: ChangePasswordUseCaseImpl
    ): ChangePasswordUseCase

    @Binds
    abstract fun bindEpg(
        epgUseCase: EpgUseCaseImpl
    ): EpgUseCase

    /**
     * Requests for UrlUseCase are answered with AtresplayerStringSource. As everywhere in this
     * module, only the two types decide the mapping; the method and parameter names do not.
     */
    @Binds
    abstract fun bindError(
        errorUseCase: AtresplayerStringSource
    ): UrlUseCase

    @Binds
    abstract fun bindFaceDetail(
        faceDetailUseCase: FaceDetailPageUseCaseImpl
    ): FacePageUseCase

    @Binds
    abstract fun bindFollowFormat(
        followFormatUseCase: FollowUseCaseImpl
    ): FormatFollowUseCase

    @Binds
    abstract fun bindFormatDetail(
        formatDetailUseCase: FormatDetailPageUseCaseImpl
    ): FormatDetailPageUseCase

    /**
     * CategoriesUseCase has no Impl suffix, but Dagger needs only two things: it must be
     * constructible and it must be a subtype of CategoryUseCase.
     */
    @Binds
    abstract fun bindCategory(
        categoryUseCase: CategoriesUseCase
    ): CategoryUseCase

    @Binds
    abstract fun bindGetUserData(
        getUserDataUseCase: UserDataUseCaseImpl
    ): UserDataUseCase

    /**
     * AppContextHolder must implement ChangeMarketingUseCase for this to compile. Every injection
     * of ChangeMarketingUseCase then receives it.
     */
    @Binds
    abstract fun bindGooglePlayServices(
        googlePlayServicesUseCase: AppContextHolder
    ): ChangeMarketingUseCase

    @Binds
    abstract fun bindHardware(
        hardwareUseCase: TvDeviceUseCaseImpl
    ): TvDeviceUseCase

    @Binds
    abstract fun bindLegalText(
        legalTextUseCase: LegalTextUseCaseImpl
    ): LegalTextUseCase

    @Binds
    abstract fun bindLogin(
        loginUseCase: LoginNavigationUseCaseImpl
    ): LoginUseCase

    @Binds
    abstract fun bindAppsFlyer(
        a3PAppsFlyerUseCase: AppsflyerUseCaseImpl
    ): AppsflyerUseCase

    @Binds
    abstract fun bindLogout(
        logoutUseCase: LogoutUseCaseImpl
    ): LogoutUseCase

    /**
     * SslProtocolContract is served by SslProtocolUseCaseImpl2, while ProfileUseCaseBase gets
     * SslProtocolUseCaseImpl in bindSslProtocol. Changing one of these parameters leaves the other
     * key untouched.
     */
    @Binds
    abstract fun bindDrm(
        drmUseCase: SslProtocolUseCaseImpl2
    ): SslProtocolContract

    /**
     * UseCaseMarkerB, UseCaseMarkerA (bindSurveyRequestParameters) and UseCaseMarker
     * (bindRegisterMultiOption) are three distinct keys, each with a different class behind it
     * here.
     */
    @Binds
    abstract fun bindMaxQuality(
        maxQualityUseCase: AtresplayerUseCaseImpl
    ): UseCaseMarkerB

    @Binds
    abstract fun bindAvailableOffer(
        availableOfferUseCase: AvailableOffersUseCaseImpl
    ): CheckoutOfferUseCase

    /**
     * RemoveByIdUseCaseImpl backs RemoveByIdUseCase. Code that still injects this interface will
     * fail to compile if this method is removed, unless another module supplies the key.
     */
    @Binds
    abstract fun bindMyAtresplayer(
        myAtresplayerUseCase: RemoveByIdUseCaseImpl
    ): RemoveByIdUseCase

    @Binds
    abstract fun bindCmpDisabledDevices(
        getCMPDisabledDevicesUseCaseImpl: CmpUseCaseImpl
    ): SibboCmpUseCase

    /**
     * ClearUserDataUseCase2 is a different key from ClearUserDataUseCase (bindClearUserData), so
     * ClearUserDataUseCase2Impl and ClearUserDataUseCaseImpl are injected independently.
     */
    @Binds
    abstract fun bindInitialConfig(
        initialConfigUseCase: ClearUserDataUseCase2Impl
    ): ClearUserDataUseCase2

    /**
     * ChangePriceUseCaseImpl is the only binding for CompletableTask in this module, so every site
     * that asks for CompletableTask receives it. A second CompletableTask implementation would
     * need a qualifier to coexist with this one.
     */
    @Binds
    abstract fun bindChangePrice(
        changePriceUseCase: ChangePriceUseCaseImpl
    ): CompletableTask

    /**
     * The pairing follows the types as written: NotificationUseCase2 gets NotificationUseCaseImpl,
     * while NotificationUseCase gets NotificationUseCaseImpl2 in bindNotifications.
     */
    @Binds
    abstract fun bindNotification(
        notificationUseCase: NotificationUseCaseImpl
    ): NotificationUseCase2

    @Binds
    abstract fun bindCheckOnlyWifi(
        checkOnlyWifiUseCase: DisposableUseCaseImpl
    ): DisposableUseCase

    /**
     * PlayerUseCaseImpl answers requests for PageContentUseCase and must be a subtype of it.
     */
    @Binds
    abstract fun bindPlayer(
        playerUseCase: PlayerUseCaseImpl
    ): PageContentUseCase

    @Binds
    abstract fun bindCheckout(
        checkoutUseCase: CheckoutUseCaseImpl
    ): CheckoutUseCase

    /**
     * AndroidTvUseCaseImpl serves AndroidTvUseCase. The related property classes are bound
     * separately, in bindAndroidCustomPlayer and bindSurveyRequestParameters.
     */
    @Binds
    abstract fun bindProperties(
        propertiesUseCase: AndroidTvUseCaseImpl
    ): AndroidTvUseCase

    @Binds
    abstract fun bindConcurrentPlayback(
        concurrentPlaybackUseCase: ConcurrentPlaybackUseCaseImpl
    ): ConcurrentPlaybackUseCase

    /**
     * PackagesUseCaseImpl is what any SubscriptionPackagesUseCase injection receives.
     */
    @Binds
    abstract fun bindPurchases(
        purchasesUseCase: PackagesUseCaseImpl
    ): SubscriptionPackagesUseCase

    @Binds
    abstract fun bindConfiguration(
        configurationUseCase: MarketingConsentUseCaseImpl
    ): MarketingConsentUseCase

    @Binds
    abstract fun bindRealTimeData(
        realTimeDataUseCase: RealTimeDataUseCaseImpl
    ): RealTimeDataUseCase

    @Binds
    abstract fun bindDeleteAccount(
        deleteAccountUseCase: DeleteAccountUseCaseImpl
    ): DeleteAccountUseCase

    /**
     * This binding is written on one line, but it works exactly like the multi-line ones:
     * PasswordResetUseCaseImpl serves PasswordResetUseCase.
     */
    @Binds
    abstract fun bindRemember(rememberUseCase: PasswordResetUseCaseImpl): PasswordResetUseCase

    @Binds
    abstract fun bindFirstAccess(
        firstAccessUseCaseImpl: FirstAccessUseCaseImpl
    ): FirstAccessUseCase

    /**
     * LoginUserDataUseCaseImpl backs LoginUserDataUseCase; the method name does not affect this
     * mapping.
     */
    @Binds
    abstract fun bindRestorePassword(
        restorePasswordUseCase: LoginUserDataUseCaseImpl
    ): LoginUserDataUseCase

    /**
     * FollowingLocalUseCase is the class built for every FollowingApi request. It must be
     * constructible by the graph and must implement FollowingApi.
     */
    @Binds
    abstract fun bindFollowings(
        followingsUseCase: FollowingLocalUseCase
    ): FollowingApi

    @Binds
    abstract fun bindRow(
        rowUseCase: RowUseCaseImpl
    ): RowUseCase


    /**
     * PlatformVersionUseCaseImpl answers PlatformPriceUseCase. The pairing is fixed by the two
     * types, not by the method or parameter name.
     */
    @Binds
    abstract fun bindFreeWheelBitrate(
        getFreeWheelBitrateUseCaseImpl: PlatformVersionUseCaseImpl
    ): PlatformPriceUseCase

    /**
     * This is the second key for PageHrefUseCaseImpl. Removing either this method or bindDeeplink
     * leaves the other interface wired and breaks only the sites that inject the removed one.
     */
    @Binds
    abstract fun bindDeeplinkHandler(
        deeplinkUseCase: PageHrefUseCaseImpl
    ): PageHrefMarker

    /**
     * ForceUpdateUseCaseImpl serves ForceUpdateUseCase regardless of the method's name.
     */
    @Binds
    abstract fun bindCheekFreeWheelDisabled(
        cheekFreeWheelDisabledUseCaseImpl: ForceUpdateUseCaseImpl
    ): ForceUpdateUseCase


    @Binds
    abstract fun bindSearch(
        searchUseCase: SearchUseCaseImpl
    ): SearchUseCase

    /**
     * QrCodeUrlBuilderImpl is supplied wherever GenerateQrUrlUseCase is injected.
     */
    @Binds
    abstract fun bindSession(
        qrCodeUrlBuilderImpl: QrCodeUrlBuilderImpl
    ): GenerateQrUrlUseCase

    @Binds
    abstract fun bindSection(
        sectionUseCase: SectionUseCaseImpl
    ): SectionUseCase

    /**
     * PropertyUseCaseImpl backs PropertyUseCase, and PropertyUseCaseImpl2 backs UseCaseMarkerA in
     * bindSurveyRequestParameters. The two classes are never interchanged by this module.
     */
    @Binds
    abstract fun bindAndroidCustomPlayer(
        getAndroidCustomPlayerUseCase: PropertyUseCaseImpl
    ): PropertyUseCase

    /**
     * ProfileUseCaseBase resolves to SslProtocolUseCaseImpl, so injecting it never reaches
     * ProfileUseCaseImpl through this module.
     */
    @Binds
    abstract fun bindSslProtocol(
        sslProtocolUseCase: SslProtocolUseCaseImpl
    ): ProfileUseCaseBase

    @Binds
    abstract fun bindSurveyRequestParameters(
        getSurveyRequestParametersUseCase: PropertyUseCaseImpl2
    ): UseCaseMarkerA

    @Binds
    abstract fun bindTagDetail(
        tagDetailUseCase: PageTagGenreKeywordUseCaseImpl
    ): PageTagGenreKeywordUseCase

    @Binds
    abstract fun bindLanguageSubtitles(
        languageSubtitlesUseCaseImpl: LanguageSubtitleUseCaseImpl
    ): LanguageSubtitleUseCase

    /**
     * TimeUseCaseImpl answers CheckUseCase; any other CheckUseCase implementation would clash with
     * this key.
     */
    @Binds
    abstract fun bindTime(
        timeUseCase: TimeUseCaseImpl
    ): CheckUseCase

    /**
     * If this method is removed, ProfileUseCase becomes unresolved, even though ProfileUseCaseImpl
     * stays reachable through ProfileUseCase2.
     */
    @Binds
    abstract fun bindLaunchHistorical(
        launchHistoricalUseCase: ProfileUseCaseImpl
    ): ProfileUseCase

    /**
     * Unlike the other bindings here, both types come from app.account. AccountInteractor must
     * still be constructible by the graph to satisfy AccountService.
     */
    @Binds
    abstract fun bindUserData(
        userDataUseCase: AccountInteractor
    ): AccountService

    @Binds
    abstract fun bindNotifications(
        notificationsUseCase: NotificationUseCaseImpl2
    ): NotificationUseCase

    /**
     * FieldValidator is bound under three keys: here, in bindFieldValidator and in
     * bindInputValidator. Each key resolves on its own, so removing one method breaks only the
     * places that inject that interface. Instance sharing follows FieldValidator's own scope, as in
     * bindDeeplinkHandler.
     */
    @Binds
    abstract fun bindValidator(
        validatorUseCase: FieldValidator
    ): ValidatorBirthdayUseCase

    /**
     * PageMarketingUseCaseImpl serves PageMarketingUseCase.
     */
    @Binds
    abstract fun bindPageMarketing(
        pageMarketingUseCase: PageMarketingUseCaseImpl
    ): PageMarketingUseCase

    /**
     * Second of the three FieldValidator bindings; see bindValidator.
     */
    @Binds
    abstract fun bindFieldValidator(
        validatorUseCase: FieldValidator
    ): EmailValidator

    /**
     * ParentalControlUseCaseImpl serves ParentalControlUseCase; every site that injects the
     * interface goes through this one mapping.
     */
    @Binds
    abstract fun bindParentalControl(
        parentalControlUseCaseImpl: ParentalControlUseCaseImpl
    ): ParentalControlUseCase

    /**
     * Third of the three FieldValidator bindings; see bindValidator.
     */
    @Binds
    abstract fun bindInputValidator(
        validatorUseCase: FieldValidator
    ): PasswordValidator

    /**
     * ConfirmPurchaseUseCaseImpl is what BillingEventUseCase requests receive.
     */
    @Binds
    abstract fun bindPayment(
        paymentUseCaseImpl: ConfirmPurchaseUseCaseImpl
    ): BillingEventUseCase

    /**
     * WatchUseCaseImpl backs WatchUseCase.
     */
    @Binds
    abstract fun bindWatchwFormat(
        watchwFormatUseCase: WatchUseCaseImpl
    ): WatchUseCase

    /**
     * Requests for SessionState get ProfileCheckUseCaseImpl, which must implement that interface
     * for the module to compile.
     */
    @Binds
    abstract fun bindProfileBackground(
        profileBackgroundUseCase: ProfileCheckUseCaseImpl
    ): SessionState

    /**
     * ProgressUploaderImpl is bound to ProgressUploader; code that needs the uploader should
     * inject the interface so it is served by this mapping.
     */
    @Binds
    abstract fun bindWatchingPercentage(
        watchingPercentageUseCase: ProgressUploaderImpl
    ): ProgressUploader

    /**
     * ProfileUseCase2 and ProfileUseCase (bindLaunchHistorical) are two keys for ProfileUseCaseImpl;
     * ProfileUseCaseBase (bindSslProtocol) has a different class behind it.
     */
    @Binds
    abstract fun bindProfile(
        profileUseCase: ProfileUseCaseImpl
    ): ProfileUseCase2

    @Binds
    abstract fun bindRegisterMultiOption(
        registerMultiOptionUseCase: RegisterMultiOptionUseCaseImpl
    ): UseCaseMarker

}
