/*
 * Loads this screen's rows: a notifications row built from the notification use case, then a
 * followed-content row fetched by URL. Work runs on the IO scheduler and results arrive on the
 * main thread. Every subscription goes into one CompositeDisposable that onCleared clears. It also
 * deletes a notification by id without reporting the outcome.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.myzone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.ItemMapper
import app.model.RowVO
import app.model.ViewType
import app.util2.logError
import com.dorroria.atresplayer.tv.ui.home.rows.ContentType
import com.dorroria.atresplayer.tv.ui.home.rows.RowMapper
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.usecase.entity.NotificationBO
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyZoneViewModel @Inject constructor(
    private val rowUseCase: RowUseCase,
    private val managerMapper: RowMapper,
    private val accountUseCase: UserSessionUseCase,
    private val notificationUseCase: NotificationUseCase2,
    private val itemRowMapper: ItemMapper
) : ViewModel() {

    companion object {
        const val BASE_URL_FOLLOWING = "https://api.tvapp.example/client/v1/row/following"
    }

    private val disposables = CompositeDisposable()
    private val rowsLiveData = MutableLiveData<List<RowVO>>()
    private val premiumLiveData = MutableLiveData<Boolean>()
    val rows: MutableLiveData<List<RowVO>>
        get() = rowsLiveData

    fun deleteNotification(id: String) {
        with(notificationUseCase){
            // Both callbacks are empty, so success and failure alike leave the rows unchanged.
            disposables.add(
                deleteNotification(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action{ }, Consumer {  })
            )
        }
    }

    private fun toNotificationRow(list: List<NotificationBO>): RowVO {
        val itemRow = list.map {
            itemRowMapper.mapNotification(it)
        }
        // Each notification maps to one item in list order, so an empty notification list gives a
        // row with no items.
        return RowVO(
                id = "",
                href = "",
                title = "Notificaciones",
                type = ViewType.NOTIFICATION,
                itemRows = itemRow.toMutableList(),
                rowSize = ImageSize.UNKNOWN
        )
    }

    // Builds the notifications row followed by the followed-content row; rows without items are not published.
    fun loadRows() {
        // Created once per call and shared by every emission of the chain, so rows accumulate if
        // notifications emit more than once.
        val dataRows = arrayListOf<RowVO>()
        disposables.add(
                notificationUseCase.getNotifications().map {
                    toNotificationRow(it)
                }.flatMapSingle {
                    // Added before the followed row is fetched, so it comes first in the published
                    // list.
                    dataRows.add(it)
                    rowUseCase.getRow2(BASE_URL_FOLLOWING)
                }.map {
                    // This map yields add's Boolean, not a row, so the subscriber reads dataRows
                    // directly.
                    dataRows.add(managerMapper.createRow(it,it.type,false,type = ContentType.ROW))
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Example: no notifications and three followed items publish one row; if
                        // the followed row is empty too, an empty list is published.
                        rowsLiveData.setValue(dataRows.filter { row ->
                            row.itemRows.isNotEmpty()
                        })
                    }, {
                        logError(
                                it)
                        // A failure in either source logs and publishes an empty list.
                        rowsLiveData.setValue(emptyList())
                    })
        )
    }

    override fun onCleared() {
        // Disposes pending loads and deletions so no callback sets rowsLiveData after clearing.
        disposables.clear()
        super.onCleared()
    }
}
