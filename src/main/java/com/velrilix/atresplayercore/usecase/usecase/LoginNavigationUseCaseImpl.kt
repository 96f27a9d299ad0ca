/*
 * Decides where the app should navigate after a login prompt, and loads the signed-in user's data.
 * getLoginNavigation runs one check chosen by the request's origin, and each check maps repository
 * or use-case results to a LoginNavigationResponse. If that check errors, the package-based
 * navigation from checkPackageNavigation is used instead. getUserData, loginWithCredentials and
 * getUserDataBySession fetch the user and its profiles, save the user through the account
 * repository, then pair it with the session URL through the mapper, and they require exactly one
 * emitted user.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import com.velrilix.atresplayercore.data.entity.SubscriptionDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.repository.PackagesRepository
import com.velrilix.atresplayercore.data.repository.PlayerVideoRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationBO
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationOrigin
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationResponse
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO

import app.util2.retryObservableOnAuth

import logging.Logger2

import io.reactivex.Observable
import io.reactivex.Single

import mapper.UserDataMapper

import javax.inject.Inject

class LoginNavigationUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val accountRepository: UserDataRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val userDataMapper: UserDataMapper,
    private val videoRepository: PlayerVideoRepository,
    private val packagesRepository: PackagesRepository,
    private val purchasesUseCase: SubscriptionPackagesUseCase,
    private val profileUseCase: ProfileUseCase,
) : LoginUseCase {

    /**
     * True when at least one package has cookiesPackage set, so it behaves like any {
     * it.cookiesPackage }. An empty list gives false.
     */
    private fun containsCookiesPackage(subscripcions: List<PurchasesPackageBO>): Boolean =
        subscripcions.firstOrNull { it.cookiesPackage }?.cookiesPackage ?: false

    private fun checkCookiesNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        // The !! throws while the chain is being built, not inside the Observable. A missing
        // content id therefore escapes getLoginNavigation instead of reaching its
        // onErrorResumeNext fallback.
        val contentId = loginNavigationBO.params["CONTENT_ID_KEY_PARAM"]!!
        // BACK is emitted only after setContentStatus completes. If it fails, the error goes to
        // the package fallback in getLoginNavigation.
        return loginRepository.setContentStatus(contentId)
            .andThen(Observable.just(LoginNavigationResponse.BACK))
    }

    private fun checkDownloadNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        val videoUrlDownload = loginNavigationBO.params["DOWNLOAD_VIDEO_URL_KEY_PARAM"]!!
        // The DRM flag arrives as text: "true" in any letter case gives true, and a missing or
        // other value gives false.
        val videoUrlDrm = loginNavigationBO.params["DOWNLOAD_VIDEO_DRM_KEY_PARAM"] as? String
        return videoRepository.getPlayerVideoWithoutDrm(videoUrlDownload, videoUrlDrm?.toBoolean() ?: false)
            .flatMap { playerVideoDTO ->
                purchasesUseCase.getPurchasesPackages().flatMap { subscripcions ->
                    if (hasDownloadAllowedPackage(playerVideoDTO, subscripcions))
                        // The bare Exception only signals "not allowed", which makes
                        // getLoginNavigation fall back to checkPackageNavigation.
                        Observable.just(playerVideoDTO) else Observable.error(Exception())
                }
            }.map { LoginNavigationResponse.BACK }
    }

    /**
     * Finds a purchased package that is among the video's userInfo subscriptions and that allows
     * downloads. Membership is tested with contains on a SubscriptionDTO built from the package
     * id. A null userInfo or subscriptions list gives false.
     */
    private fun hasDownloadAllowedPackage(
        playerVideoDTO: PlayerVideoDTO,
        subscripcions: List<PurchasesPackageBO>,
    ): Boolean =
        subscripcions.firstOrNull { bo ->
            val hasSubscription = playerVideoDTO.userInfo?.subscriptions?.contains(SubscriptionDTO(bo.id)) == true
            // The predicate already requires allowsDownload, so the trailing ?.allowsDownload is
            // true whenever a match exists.
            hasSubscription && bo.allowsDownload
        }?.allowsDownload ?: false

    private fun checkFormatNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        val contentId = loginNavigationBO.params["CONTENT_ID_KEY_PARAM"]!!
        // Because of the onErrorReturn below, this chain never errors, so the FORMAT origin never
        // reaches the package fallback except through the synchronous !! above.
        return purchasesUseCase.getPackageInternalType(contentId)
            .map { packageType ->
                when (packageType) {
                    PackageInternalTypeBO.PREMIUM,
                    PackageInternalTypeBO.PREMIUM_PLUS_NATIONAL,
                    PackageInternalTypeBO.NOVELS_NOVA,
                    PackageInternalTypeBO.PREMIUM_INTERNATIONAL -> {
                        // With a package id the item goes straight to the cart; otherwise the user
                        // is sent to the selector.
                        if (loginNavigationBO.params["PACKAGE_ID_KEY_PARAM"] != null) {
                            LoginNavigationResponse.ADD_ITEM_GO_CART
                        } else LoginNavigationResponse.GO_SELECTOR
                    }
                    PackageInternalTypeBO.OTHER -> LoginNavigationResponse.BACK
                }
            }.onErrorReturn { LoginNavigationResponse.BACK }
    }

    private fun checkPackageNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        val packageId = loginNavigationBO.params["PACKAGE_ID_KEY_PARAM"] as? String
        return if (packageId != null) {
            // isPackageActive is called when getLoginNavigation builds its fallback, even if the
            // origin check later succeeds. A true result (hasEnjoyedOffer) selects the no-offer
            // cart variant.
            return packagesRepository.isPackageActive(packageId)
                .map { hasEnjoyedOffer ->
                    if (hasEnjoyedOffer) {
                        LoginNavigationResponse.ADD_ITEM_NO_OFFER_GO_CART
                    } else {
                        LoginNavigationResponse.ADD_ITEM_GO_CART
                    }
                }
        } else Observable.just(LoginNavigationResponse.GO_SELECTOR)
    }

    private fun checkQualityNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        val qualityUrl = loginNavigationBO.params["VIDEO_URL_KEY_PARAM"]!!
        // A missing or non-numeric quality becomes 0.
        val quality = (loginNavigationBO.params["VIDEO_QUALITY_KEY"] as? String)?.toIntOrNull() ?: 0
        return videoRepository.getPlayerVideo(qualityUrl)
            .map { (it.playMaxQuality ?: 0) > quality }
            .concatMap { if (it) Observable.just(LoginNavigationResponse.BACK) else Observable.error(Exception()) }
    }

    /**
     * concatMap keeps the users in order and waits for each session URL before handling the next
     * user.
     */
    private fun concatMapUserData(observable: Observable<UserDataDTO>): Observable<UserDataBO> =
        observable.concatMap { getCookieAndUserData(it) }

    private fun getCookieAndUserData(userData: UserDataDTO): Observable<UserDataBO> =
        loginRepository.getSessionUrl().map { userDataMapper.toUserDataBO(userData, it) }

    /**
     * Profiles are fetched only for their effect. The user is re-emitted once for every item
     * getProfiles emits.
     */
    private fun getUserDataAndProfiles(): Observable<UserDataDTO> =
        loginRepository.getUserData().concatMap { user ->
            profileUseCase.getProfiles().map { user }
        }

    override fun getLoginNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse> {
        Logger2.d("CMP - checkLoginNavigationRequired -> $loginNavigationBO")
        // The when covers every origin, so adding an origin requires adding a branch here.
        val checkOrigin = when (loginNavigationBO.origin) {
            LoginNavigationOrigin.EPISODE,
            LoginNavigationOrigin.LIVE,
            LoginNavigationOrigin.RECORDING -> checkCookiesNavigation(loginNavigationBO)
            LoginNavigationOrigin.DOWNLOAD -> checkDownloadNavigation(loginNavigationBO)
            LoginNavigationOrigin.QUALITY -> checkQualityNavigation(loginNavigationBO)
            LoginNavigationOrigin.FORMAT -> checkFormatNavigation(loginNavigationBO)
            LoginNavigationOrigin.CMP_WALL -> {
                Logger2.d("CMP - ******* --> checkLoginNavigationRequired")
                observeLoginNavigation()
            }
        }
        // The fallback Observable is created now, before subscription. It runs only if the origin
        // check signals an error.
        return checkOrigin.onErrorResumeNext(checkPackageNavigation(loginNavigationBO))
    }

    override fun getUserData(): Single<UserDataBO> {
        val observable = getUserDataAndProfiles()
        // The user is passed on only after updateUserData completes, so the save always happens
        // before mapping.
        val observableWithProfiles = observable.flatMapSingle { user ->
            accountRepository.updateUserData(user).toSingle { user }
        }
        return concatMapUserData(observableWithProfiles)
            .retryObservableOnAuth { clearUserDataUseCase.clearUserData() }
            .singleOrError()
    }

    override fun observeLoginNavigation(): Observable<LoginNavigationResponse> =
        purchasesUseCase.getPurchasesPackages().flatMap { subscripcions ->
            if (containsCookiesPackage(subscripcions)) {
                Observable.just(LoginNavigationResponse.CMP_PACKAGES_CONTINUE)
            } else {
                Observable.just(LoginNavigationResponse.CMP_PACKAGES_MUST_BUY)
            }
        }

    override fun getUserDataBySession(sessionId: String): Single<UserDataBO> =
        Single.fromCallable { loginRepository.restoreSession(sessionId) }.flatMap { getUserData() }

    override fun loginWithCredentials(username: String, password: String): Single<UserDataBO> {
        val observable = loginRepository.login(username, password).andThen(getUserDataAndProfiles())
        val observableWithProfiles = observable.flatMapSingle { user ->
            accountRepository.updateUserData(user).toSingle { user }
        }
        // Unlike getUserData, there is no retryObservableOnAuth step here.
        return concatMapUserData(observableWithProfiles).singleOrError()
    }

    override fun fetchUrlContent(url: String): Observable<String> = loginRepository.getRedirectUrl(url)
}
