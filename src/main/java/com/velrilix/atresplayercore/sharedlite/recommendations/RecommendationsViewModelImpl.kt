/*
 * Declares a view model that also acts as a lifecycle observer. It receives page-content and row
 * use cases plus a disposable container, and holds live-data holders for an episode page, a row
 * and a row item.
 */
package com.velrilix.atresplayercore.sharedlite.recommendations

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The disposable container is injected, so whoever provides it decides how long it lives.
 */
class RecommendationsViewModelImpl @Inject constructor(
    private val playerUseCase: PageContentUseCase,
    private val rowUseCase: RowUseCase,
    private val compositeDisposable: CompositeDisposable
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * These holders start empty, and only this class can post values to them.
     */
    private val pageEpisodes = MutableLiveData<PageEpisodeBO>()
    private val rows = MutableLiveData<RowBO>()
    private val itemRows = MutableLiveData<ItemRowBO>()
}
