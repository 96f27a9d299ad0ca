/*
 * Backs the profile picker: it loads the account's profiles, turns them into ProfileVO items,
 * switches the active profile and sends screen and selection metrics. Rx chains run on the io
 * scheduler and deliver on the main thread, and every subscription goes into one
 * CompositeDisposable that onCleared clears. loadProfiles publishes the list through profiles;
 * selectProfile switches the profile, fetches the list again, records the origin route and then
 * emits the caller's ProfileNavigation on navigation, which the hosting activity acts on. A
 * failure in either chain hides loading and posts an ERROR_UNKNOWN ErrorData.
 */
package com.dorroria.atresplayer.tv.ui.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.PageMetadata
import app.model.ErrorData
import app.model.ErrorType
import app.model.ProfileType
import app.model.ProfileVO
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfilesViewModel @Inject constructor(
        private val launchMgr: AppConfig,
        private val accountUseCase: UserSessionUseCase,
        private val profileUseCase: ProfileUseCase
) : ViewModel(), ProfilesActions, ProfilesNavigationSource {

    private val disposables = CompositeDisposable()
    private val navigationEvents = MutableLiveData<ProfilesNavigationSource.ProfileNavigation>()
    private val errorEvents = MutableLiveData<ErrorData>()
    private val loadingState = MutableLiveData<Boolean>()
    private val accountState = MutableLiveData<Boolean>()
    private val profilesData = MutableLiveData<List<ProfileVO>>()

    override val profiles: LiveData<List<ProfileVO>> = profilesData

    override val navigation: LiveData<ProfilesNavigationSource.ProfileNavigation>
        get() = navigationEvents

    /**
     * The premium check starts as soon as the view model is built, and its result lands in
     * accountState.
     */
    init {
        disposables.add(accountUseCase.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state -> accountState.setValue(state) }, {
                    // If the isPremium check fails, accountState is set to false.
                    accountState.setValue(false)
                }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Maps an origin tag to page metadata; for example "MY_ZONE_TAG" gives /usuario/notificaciones
     * with no page type, and any unlisted origin, such as "PROFILE_ACTIVITY", falls through to
     * /elige-tu-perfil.
     */
    private fun buildRoute(origin: String): PageMetadata {
        val builder = PageMetadata.PageMetadataBuilder()
        when (origin) {
            "PROFILES_MY_ACCOUNT" -> {
                builder.setUrl("/usuario/cuenta/perfiles")
                        .setPageTitle("perfiles")
                        .setPageType("usuario:mi-cuenta")
            }

            "MY_ZONE_TAG" -> {
                builder.setUrl("/usuario/notificaciones")
                        .setPageTitle("notificaciones")
            }
            else -> {
                builder.setUrl("/elige-tu-perfil")
                        .setPageTitle("elige-tu-perfil")
            }
        }
        return builder.build()
    }

    /**
     * Only real profiles carry a name, and a null name becomes ""; the add-profile and
     * subscription entries always get an empty name.
     */
    private fun getProfileName(profile: ProfileBO): String = when (profile.type) {
        ProfileBO.ProfileTypeBO.PROFILE -> profile.name ?: ""
        ProfileBO.ProfileTypeBO.ADD_PROFILE, ProfileBO.ProfileTypeBO.SUBSCRIPTION -> ""
    }

    private fun hideLoading() {
        loadingState.setValue(false)
    }

    private fun showLoading() {
        loadingState.setValue(true)
    }

    /**
     * ProfileType is looked up by the business enum's constant name, so both enums must share
     * names; an unmatched name makes valueOf throw, which inside the Rx map reaches the error
     * callback as ERROR_UNKNOWN.
     */
    private fun toProfileItem(profile: ProfileBO): ProfileVO {
        return ProfileVO(
                id = profile.id,
                name = getProfileName(profile),
                ageRating = profile.ageRating,
                mainProfile = profile.mainProfile ?: false,
                current = profile.current ?: false,
                type = ProfileType.valueOf(profile.type.toString())
        )
    }

    /**
     * Shared by loadProfiles and the selection flow; only the success consumer differs, while the
     * error path is the same for both.
     */
    private fun fetchProfiles(consumer: Consumer<List<ProfileVO>>) {
        disposables.add(profileUseCase.getProfiles()
                .concatMap {
                    accountUseCase.logout().andThen(Observable.just(it))
                }
                .map {
                    it.map(::toProfileItem)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        consumer,
                        {
                            hideLoading()
                            errorEvents.setValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                        })
        )
    }

    private fun onProfilesLoaded(list: List<ProfileVO>) {
        hideLoading()
        profilesData.setValue(list)
    }

    private fun onProfileSelected(origin: String, profileNavigation: ProfilesNavigationSource.ProfileNavigation) {
        fetchProfiles {
            onProfilesFetchedForSelection(origin, profileNavigation, it)
        }
    }

    private fun onProfilesFetchedForSelection(origin: String, profileNavigation: ProfilesNavigationSource.ProfileNavigation, list: List<ProfileVO>) {
        trackOriginRoute(origin)
        // postValue queues the emission on the main thread, so observers see it after this
        // callback returns; if several posts happen before it runs, only the last value is
        // delivered.
        navigationEvents.postValue(profileNavigation)
    }

    /**
     * The metrics event is passed to AppConfig as a lambda rather than built here, and buildRoute
     * runs inside that lambda.
     */
    private fun trackOriginRoute(origin: String) {
        launchMgr.trackProfileChangeConfirmed {
            MetricsEvent(Preset.ALL_DEFAULT)
                    .setPage(buildRoute(origin))
        }
    }

    override fun trackProfilesScreen() {
        launchMgr.trackScreenView {
            MetricsEvent(Preset.ALL_DEFAULT)
                    .setPageName("Perfiles")
                    .setVariable8("Perfiles")
                    .appendValueTo3("usuario")
                    .appendValueTo4("perfiles")
        }
    }

    override fun loadProfiles() {
        showLoading()
        fetchProfiles {
            onProfilesLoaded(it)
        }
    }

    override fun trackOrigin(origin: String) {
        launchMgr.trackScreenView {
            MetricsEvent(Preset.ALL_DEFAULT)
                    .setPage(buildRoute(origin))
        }
    }

    // A profile is blocked when its age rating is above the current profile's
    override fun isProfileBlocked(profileId: String): Boolean {
        // Ratings are compared by enum ordinal, with a missing list, profile or rating counted as
        // 0; for example, a current ordinal of 1 and a target of 3 gives 1 < 3, so the target is
        // blocked, while an id that is not in the list is never blocked.
        val currentRating = profilesData.getValue()?.firstOrNull { it.isCurrent }?.ageRating?.ordinal ?: 0
        val profileRating = profilesData.getValue()?.firstOrNull { it.id == profileId }?.ageRating?.ordinal ?: 0
        return currentRating < profileRating
    }

    override fun selectProfile(profileId: String, profileNavigation: ProfilesNavigationSource.ProfileNavigation, origin: String) {
        showLoading()
        // On success the profiles are fetched again before navigation is emitted, so tracking and
        // the navigation event follow the switch.
        disposables.add(profileUseCase.selectProfile(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onProfileSelected(origin, profileNavigation)
                }, {
                    hideLoading()
                    errorEvents.setValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                })
        )
    }

}
