/*
 * Builds profile lists by fetching remote profiles, storing them through the local repository and
 * mapping them to ProfileBO. When the count is below the allowed limits, an add entry or a buy
 * entry is appended. The limits come from package and subscription data; they are stored locally
 * and combined with each profile emission. The local reads use takeUntil against a full refresh,
 * so each such read also starts a remote fetch and store. observeProfileChange polls the remote
 * list and retries after a fixed delay until its count differs from the stored one.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.MaxProfilesAllowDTO
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.ProfileApiException
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.data.repository.ProfilesRepository2 as ProfileLocalRepository
import com.velrilix.atresplayercore.data.repository.ProfilesRepository3 as ProfileRepository
import com.velrilix.atresplayercore.usecase.entity.MaxProfilesAllowBO
import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import mapper.PackageMapper
import mapper.ProfileMapper

class ProfileUseCaseImpl @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val profileLocalRepository: ProfileLocalRepository,
    private val profileMapper: ProfileMapper,
    private val purchasesUseCase: SubscriptionPackagesUseCase,
    private val packagesMapper: PackageMapper
) : ProfileUseCase, ProfileUseCase2 {

    /**
     * Returns a copy with at most one extra entry. For example, 3 profiles with limits (3, 5) get
     * the buy-flow entry, and with limits (3, 3) they get nothing.
     */
    private fun appendAddOrBuyProfile(profilesList: List<ProfileBO>, maxAllow: MaxProfilesAllowBO) =
        profilesList.toMutableList().apply {
            val profilesSize = profilesList.size
            when {
                // The user limit is tested first, so when both limits allow an entry the add entry
                // is the one appended.
                profilesSize < maxAllow.maxProfilesAllowUser -> add(ProfileBO.getAddProfile())
                profilesSize < maxAllow.maxProfilesAllowPackages -> add(ProfileBO.getBuyFlowProfile())
                else -> {
                }
            }
        }

    override fun selectProfile(profileId: String): Completable {
        return profileRepository.selectProfile(profileId)
    }

    /**
     * Emits again on every local change. When no stored profile has the current id, it emits the
     * unlogged profile instead of failing.
     */
    override fun getCurrentProfile(): Observable<ProfileBO> {
        return profileLocalRepository.observeProfiles()
            .map { profiles ->
                profiles.profiles.find { it.id == profiles.current }
                    ?.let {
                        // The find condition guarantees that this second argument is true.
                        profileMapper.mapProfile(it, it.id == profiles.current)
                    }
                    ?: ProfileBO.getUnLoggedProfile()
            }
    }

    /**
     * Unlike getCurrentProfile, first() throws NoSuchElementException when no stored profile has
     * the current id, so the Single fails.
     */
    private fun fetchLocalCurrentProfile() =
        profileLocalRepository.getSelectedProfile().map { profiles ->
            profiles.profiles.first { it.id == profiles.current }.let {
                profileMapper.mapProfile(it, it.id == profiles.current)
            }
        }

    override fun getActiveProfile(): Single<ProfileBO> {
        // Subscribing also starts getProfiles, which writes remote profiles locally. If its
        // first result arrives before the local read, RxJava's Single.takeUntil ends this Single
        // with a CancellationException.
        return fetchLocalCurrentProfile()
            .takeUntil(
                getProfiles().flatMapSingle {
                    fetchLocalCurrentProfile()
                }.firstOrError()
            )
    }

    /**
     * Maps the stored profiles once and flags the one whose id equals the stored current id. No
     * add or buy entry is appended.
     */
    private fun loadLocalProfiles(): Single<List<ProfileBO>> {
        return profileLocalRepository.getProfiles()
            .map { profiles ->
                profiles.profiles.map { profile ->
                    profileMapper.mapProfile(profile, profile.id == profiles.current)
                }
            }
    }

    /**
     * Reads the stored profiles and the stored limits together, then appends the add or buy entry.
     * The zip fails if either read fails.
     */
    private fun getLocalProfilesWithMaxAllow(): Single<List<ProfileBO>> {
        return Single.zip(
            loadLocalProfiles(),
            profileLocalRepository.getMaxProfilesAllow()
                .map { profileMapper.mapMaxProfilesAllow(it) },
            { profiles, maxAllow ->
                appendAddOrBuyProfile(profiles, maxAllow)
            }
        )
    }

    /**
     * Retrieves the list of local profiles, adding an add-profile or buy-flow profile entry if the limits allow it
     * @see MaxProfilesAllowBO
     */
    fun getLocalProfiles(): Single<List<ProfileBO>> {
        // The value of the inner re-read is never emitted. The refresh only decides whether this
        // Single ends with CancellationException, which happens when the refresh emits first.
        return getLocalProfilesWithMaxAllow()
            .takeUntil(
                getProfiles().flatMapSingle {
                    getLocalProfilesWithMaxAllow()
                }.firstOrError()
            )
    }

    /**
     * Same race as in getLocalProfiles but without the add or buy entry, so the list size equals
     * the stored profile count, which ProfileSizeDiff compares.
     */
    fun getOnlyLocalProfiles(): Single<List<ProfileBO>> {
        return loadLocalProfiles()
            .takeUntil(
                getProfiles().flatMapSingle {
                    loadLocalProfiles()
                }.firstOrError()
            )
    }

    override fun getProfileConcurrentOptions(): Single<ProfileConcurrentOptions> {
        // Because the appended entry, when present, is last in the list, it is the entry that
        // decides the option.
        return getLocalProfiles().map(ProfileConcurrentOptionsMapper)
    }

    override fun clearProfileData(): Completable {
        return profileLocalRepository.clearProfiles()
    }

    /**
     * Derives two limits: the largest maxProfiles among subscribed packages and the largest among
     * all packages, each falling back to the mapper default when no package applies. For example,
     * packages with 2 (subscribed) and 5 give (2, 5). The pair is stored locally before it is
     * mapped and emitted.
     */
    private fun getMaxProfilesAllow(): Observable<MaxProfilesAllowBO> {
        return purchasesUseCase.getPackagesAndSubscriptions().map { packages ->
            val maxProfilesSubscribed = packages
                .filter {
                    it.subscription != null
                }.map {
                    it.productPackage.maxProfiles
                }.maxOrNull() ?: packagesMapper.getDefaultMaxProfiles()

            val maxProfilesPackages = packages
                .map {
                    it.productPackage.maxProfiles
                }.maxOrNull() ?: packagesMapper.getDefaultMaxProfiles()

            return@map MaxProfilesAllowDTO(
                maxProfilesSubscribed,
                maxProfilesPackages
            )
        }.flatMap {
            profileLocalRepository.updateMaxProfilesAllow(it).toObservable()
        }.map {
            profileMapper.mapMaxProfilesAllow(it)
        }
    }

    /**
     * Each remote emission is stored locally and mapped using the current id of the stored result.
     * combineLatest emits nothing until both the profiles and the limits have emitted once, and
     * after that it emits again whenever either source emits.
     */
    override fun getProfiles(): Observable<List<ProfileBO>> {

        // Retrieve profiles
        return profileRepository.getProfiles().flatMap {
            profileLocalRepository.updateProfiles(it).toObservable()
        }.map {
            it.profiles.map { profile ->
                profileMapper.mapProfile(profile, profile.id == it.current)
            }
        }.let { profilesObservable ->
            Observable.combineLatest(
                profilesObservable.subscribeOn(Schedulers.single()),
                getMaxProfilesAllow()
                    .subscribeOn(Schedulers.single())
                    .onErrorResumeNext(Function {
                        // An invalid session becomes an unauthorized profile error, and any other
                        // error becomes a generic profile error. An international VPN error falls
                        // back to limits (1, 1), so one profile gets no extra entry while zero
                        // profiles get the add entry.
                        when ((it as? VisibilityApiException)?.error) {
                            VisibilityApiException.ErrorType.INVALID_SESSION ->
                                Observable.error<MaxProfilesAllowBO>(
                                    ProfileApiException(
                                        HttpApiException.ErrorCode.UNAUTHORIZED
                                    )
                                )

                            VisibilityApiException.ErrorType.INTERNATIONAL_VPN_ERROR -> Observable.just(
                                MaxProfilesAllowBO(1, 1)
                            )

                            else -> Observable.error(ProfileApiException())
                        }
                    }),
                { profilesList, maxAllow -> appendAddOrBuyProfile(profilesList, maxAllow) }
            )
        }
    }

    /**
     * A different count starts a full getProfiles refresh and completes when that stream
     * completes. An equal count raises TimeoutException so that the retry runs.
     */
    override fun observeProfileChange(): Completable {
        return getOnlyLocalProfiles()
            .zipWith(
                profileRepository
                    .getProfiles()
                    .firstOrError(),
                ProfileSizeDiff
            ).flatMapCompletable {
                if (it) {
                    getProfiles().ignoreElements()
                } else {
                    Completable.error(TimeoutException("Profiles not changed"))
                }
            }
            .retryWhen(RetryWithDelay(RETRY_COUNT, RETRY_SECONDS, TimeUnit.SECONDS))
    }
    /**
     * Turns each upstream error into a timer, and the timer's emission makes retryWhen resubscribe
     * after the delay. Once the counter reaches maxRetryCount, the error is passed on instead.
     */
    class RetryWithDelay(
        private val maxRetryCount: Int,
        private val retryDelay: Int,
        private val timeUnit: TimeUnit
    ) :
        Function<Flowable<out Throwable>, Flowable<*>> {
        /**
         * Counts across every error of the chain and is never reset. observeProfileChange creates
         * a new instance on each call.
         */
        private var attemptCount = 0
        override fun apply(attempts: Flowable<out Throwable>): Flowable<*> {
            return attempts.flatMap { throwable ->
                if (++attemptCount < maxRetryCount) Flowable.timer(
                    retryDelay.toLong(),
                    timeUnit
                ) else Flowable.error<Any>(throwable)
            }
        }
    }

    /**
     * RETRY_COUNT bounds the errors counted by RetryWithDelay, and RETRY_SECONDS is the wait
     * between attempts.
     */
    private companion object {
        const val RETRY_COUNT = 100
        const val RETRY_SECONDS = 5
    }
}
