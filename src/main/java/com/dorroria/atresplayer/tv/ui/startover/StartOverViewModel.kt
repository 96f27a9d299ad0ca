/*
 * Decides how a live URL is played. initialize either selects live at once or fetches the live
 * content. When that content has a start-over URL, it publishes four actions; otherwise it selects
 * live. performAction turns the user's pick into a (url, MediaItemType) selection, reading url and
 * u7dUrl as filled in by the fetch.
 */
package com.dorroria.atresplayer.tv.ui.startover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ActionGuidanceVO
import app.model.ErrorData
import app.model.ErrorType
import com.dorroria.atresplayer.tv.R
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import player.media.MediaItemType
import javax.inject.Inject

class StartOverViewModel @Inject constructor(private val playerUseCase: PageContentUseCase) : ViewModel(),
    StartOverPresenter {
    private val disposables = CompositeDisposable()
    private val selectionLiveData = MutableLiveData<Pair<String, MediaItemType>>()
    private val dialogLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<Pair<ErrorData, String>>()
    private val actionsLiveData = MutableLiveData<List<ActionGuidanceVO>>()
    /**
     * Stays empty until the fetch finds a start-over URL, so actions are only meaningful after the
     * action list is published.
     */
    private var url: String = ""
    private var u7dUrl: String = ""

    override fun initialize(url: String, userStartOverEnabled: Boolean) {
        if (userStartOverEnabled) {
            disposables.add(
                playerUseCase.getLive(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bo ->
                        u7dUrl = bo.u7dUrl.orEmpty()
                        if (bo.urlVideoStarOver != null) {
                            // Kept because performAction receives no URL of its own.
                            this.url = url
                            actionsLiveData.value = buildActions()
                        } else {
                            selectionLiveData.value = Pair(url, MediaItemType.LIVE)
                        }
                    }, {
                        Logger2.e(it)
                        // A NullPointerException leads to the error screen with the URL; any other
                        // failure falls back to playing live.
                        if (it is NullPointerException) {
                            errorLiveData.value = Pair(ErrorData(ErrorType.ERROR_STARTOVER), url)
                        } else {
                            selectionLiveData.value = Pair(url, MediaItemType.LIVE)
                        }
                    })
            )
        } else {
            // Set before the fragment observes; LiveData delivers this latest value once
            // observation starts in onViewCreated.
            selectionLiveData.value = Pair(url, MediaItemType.LIVE)
        }
    }

    /**
     * For example, STARTOVER_SIGNAL gives (url, LIVE_STAROVER), and U7D gives (u7dUrl, RECORDING).
     */
    override fun performAction(userAction: StartOverFragment.Companion.UserAction) {
        selectionLiveData.value = when (userAction) {
            StartOverFragment.Companion.UserAction.LIVE_SIGNAL -> Pair(url, MediaItemType.LIVE)
            StartOverFragment.Companion.UserAction.STARTOVER_SIGNAL -> Pair(
                url,
                MediaItemType.LIVE_STAROVER
            )
            StartOverFragment.Companion.UserAction.U7D -> Pair(u7dUrl, MediaItemType.RECORDING)
            else -> {
                // Posted before the selection, so the fragment stores the opt-out before the
                // selection observer finishes the activity; the choice then plays live.
                dialogLiveData.value = true
                Pair(url, MediaItemType.LIVE)
            }
        }
    }

    override val dialogState: MutableLiveData<Boolean> get() = dialogLiveData
    override val selection: MutableLiveData<Pair<String, MediaItemType>> get() = selectionLiveData
    override val actions: LiveData<List<ActionGuidanceVO>> get() = actionsLiveData
    override val error: MutableLiveData<Pair<ErrorData, String>> get() = errorLiveData

    override fun onCleared() {
        // Cancels a pending fetch so its callbacks no longer update this model.
        disposables.clear()
        super.onCleared()
    }

    // CHECKSTYLE: MagicNumber OFF
    private fun buildActions(): List<ActionGuidanceVO> {
        // Each entry passes the id, title resource, no description and the position; for every
        // action but a hidden U7D, the id and position both equal the ordinal.
        val actions = mutableListOf<ActionGuidanceVO>()

        actions += StartOverFragment.Companion.UserAction.LIVE_SIGNAL.run {
            ActionGuidanceVO(ordinal, R.string.startover_action_go_live, null, ordinal)
        }

        actions += StartOverFragment.Companion.UserAction.STARTOVER_SIGNAL.run {
            ActionGuidanceVO(ordinal, R.string.startover_action_go_startover, null, ordinal)
        }

        // An id of -1 hides the action when there is no U7D url
        actions += ActionGuidanceVO(
            if (u7dUrl.isBlank()) -1 else StartOverFragment.Companion.UserAction.U7D.ordinal,
            R.string.startover_action_u7d,
            null,
            StartOverFragment.Companion.UserAction.U7D.ordinal
        )

        actions += StartOverFragment.Companion.UserAction.NOT_SHOW_AGAIN.run {
            ActionGuidanceVO(ordinal, R.string.startover_action_not_show_again, null, ordinal)
        }

        return actions
    }
    // CHECKSTYLE: MagicNumber ON
}
