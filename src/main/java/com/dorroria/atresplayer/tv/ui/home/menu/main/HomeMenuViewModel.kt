/*
 * Holds the state behind the home menu. It loads categories, channels and the current profile's
 * initial on the io scheduler and posts each result to LiveData on the main thread. On failure,
 * each load logs the error and posts a fallback: an empty list, or "NA" for the initial. It also
 * tracks focus together with the previously focused option, a pending option and the current and
 * selected options. All subscriptions share one CompositeDisposable, which is cleared in
 * onCleared.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.CategoryMapper
import app.mapper.ChannelMapper
import app.model.CategoryItem
import app.model.ChannelLinkVO as ChannelLink
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.usecase.CategoryUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase
import logging.Logger2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject

class HomeMenuViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    private val categoyUseCase: CategoryUseCase,
    private val channelUseCase: ChannelUseCase,
    private val launchMgr: AppConfig,
    private val channelLinkMapper: ChannelMapper,
    private val categoryMapper: CategoryMapper
) : ViewModel() {

    /**
     * Collects every subscription made by the three load methods, so onCleared can stop them all
     * at once and no result arrives after the view model is gone.
     */
    private val disposables = CompositeDisposable()
    private val profileInitialLiveData = MutableLiveData<String>()
    private val focusLiveData = MutableLiveData<NavigationOption>()
    private val categoriesLiveData = MutableLiveData<List<CategoryItem>>()
    private val channelsLiveData = MutableLiveData<List<ChannelLink>>()
    /**
     * Only updateFocus sets this, and only once a focus already exists. reset clears it.
     */
    private var previousFocus: NavigationOption? = null
    private var isOpenState = false

    var selectedOption: NavigationOption? = null

    /**
     * Only updatePendingOption can write this from outside; reset sets it back to null.
     */
    var pendingOption: NavigationOption? = null
        private set

    val categories: LiveData<List<CategoryItem>>
        get() = categoriesLiveData
    val channels: LiveData<List<ChannelLink>>
        get() = channelsLiveData

    /**
     * Exposed as MutableLiveData, so observers can also write the initial directly.
     */
    val profileInitial: MutableLiveData<String>
        get() = profileInitialLiveData

    val focus: MutableLiveData<NavigationOption>
        get() = focusLiveData

    /**
     * Just reads and writes isOpenState, with no other effect.
     */
    var isOpen: Boolean
        get() = isOpenState
        set(value) {
            isOpenState = value
        }

    var currentOption = NavigationOption(MainMenuItem.HOME)

    /**
     * Drops every channel whose id equals one fixed id and keeps the rest in their original order.
     */
    private fun filterChannels(channels: List<ChannelLinkBO>): List<ChannelLinkBO> {
        return channels.filter { it.id != "5a6b32667ed1a834493ec03b" }
    }

    // Menu items
    fun menuItems(isLogged: Boolean): List<MainMenuItem> =
        if (isLogged) MenuSections.getConfigurationItems() else MenuSections.getLegalAndHelpItems()

    fun homeMenuItems(): List<MainMenuItem> = MenuSections.getHomeMenuItems()

    fun liveMenuItems(): List<MainMenuItem> = MenuSections.getLiveItems()

    fun myAccountMenuItems(): List<MainMenuItem> = MenuSections.getMyAccountItems()

    // Data loading
    fun loadCategories() {
        // Premium categories are removed before mapping, so three categories with one premium
        // yield two items.
        disposables.add(
            categoyUseCase.getCategories()
                .map { list ->
                    list.asSequence()
                        .filter { !it.isPremium }
                        .map(categoryMapper::map)
                        .toList()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { categoriesLiveData.value = it },
                    {
                        Logger2.debugLogger.logError(it)
                        // An empty list is posted on error so observers still receive a value
                        // instead of keeping stale or no data.
                        categoriesLiveData.value = emptyList()
                    }
                )
        )
    }

    fun loadChannels() {
        // zip emits only after both sources succeed, and either failure goes to the error branch.
        // A channel whose id has no entry in the property map passes null to the mapper.
        disposables.add(
            Single.zip(
                channelUseCase.getChannelLinks(),
                channelUseCase.getChannelPropertyMap(),
                { links, properties ->
                    filterChannels(links)
                        .map { channelLinkMapper.map(it, properties[it.id]) }
                }
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { channelsLiveData.value = it },
                    {
                        Logger2.debugLogger.logError(it)
                        // As with categories, an error leaves observers with an empty list.
                        channelsLiveData.value = emptyList()
                    }
                )
        )
    }


    fun loadProfileInitial() {
        disposables.add(
            profileUseCase.getCurrentProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { profile ->
                        Logger2.debugLogger.log(profile.name, profile.current)
                        // Only the first character of the name is kept, upper-cased with
                        // Locale.ROOT so the result doesn't vary with device language; for
                        // example, "ana" gives "A". A null or empty name gives "NA", the same
                        // value used on error.
                        profileInitialLiveData.value =
                            profile.name?.firstOrNull()?.uppercase(Locale.ROOT) ?: "NA"
                    },
                    { error ->
                        Logger2.debugLogger.logError(error)
                        // Same "NA" value as a missing name, so observers can't tell an error from
                        // a nameless profile.
                        profileInitialLiveData.value = "NA"
                    }
                )
        )
    }

    // Actions and state updates
    fun updateFocus(option: NavigationOption) {
        // On the very first call only the focus is set, and previousFocus keeps its value. After
        // that, each call shifts the old focus back: focusing A and then B leaves previousFocus at
        // A and focus at B.
        if (focusLiveData.value == null) {
            focusLiveData.value = option
        } else {
            previousFocus = focusLiveData.value
            focusLiveData.value = option
        }
        Logger2.debugLogger.log("oldFocus es ${previousFocus?.name}")
        Logger2.debugLogger.log("newFocus es ${focusLiveData.value?.name}")
    }

    fun updatePendingOption(option: NavigationOption) {
        pendingOption = option
    }

    /** Forgets the pending option and the focus history. */
    fun reset() {
        pendingOption = null
        previousFocus = null
    }

    /**
     * Tracking runs first, then completion runs synchronously on the caller's thread.
     */
    fun trackPremiumClick(completion: () -> Unit) {
        launchMgr.trackPremiumClick(DefaultLaunchTrackerProvider)
        completion.invoke()
    }

    /**
     * Compares link by exact equality and returns the first match. Returns null if no channel
     * matches or if loadChannels hasn't posted a value yet.
     */
    fun findChannel(url: String): ChannelLink? = channelsLiveData.value?.firstOrNull { it.link == url }

    override fun onCleared() {
        // clear disposes the pending subscriptions, so their callbacks don't touch the LiveData
        // fields afterwards.
        disposables.clear()
        super.onCleared()
    }

    companion object Companion {
        /**
         * Builds a new event on each invoke, with the all-default preset and variable 8 set to a
         * fixed label.
         */
        private object DefaultLaunchTrackerProvider : () -> MetricsEvent {
            override fun invoke(): MetricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setVariable8("StreamBox")
        }
    }
}
