package com.dorroria.atresplayer.tv.ui.home.menu.search

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.LiveData
import app.model.ItemRowVO
import app.model.RowVO
import com.dorroria.atresplayer.tv.ui.home.rows.GridRowFragment
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager

// The calls the search screen makes, in the shapes it makes them.

internal val RowVO.rows: List<ItemRowVO> get() = itemRows

internal fun RowsManager.getRowsAdapter(): LiveData<ArrayObjectAdapter> = adapterLiveData

internal fun RowsManager.getRowPresenterSelector(): ClassPresenterSelector? = rowPresenter

internal fun RowsManager.setOnItemClicked(listener: () -> Unit) {
    (this as? GridRowFragment)?.setOnItemClicked(listener)
}

/** Cards per row of the results grid. */
internal val SearchViewModel.columnCount: Int get() = pageSize

/** Each further page of results. */
internal val SearchViewModel.updatedRows: LiveData<RowVO> get() = moreRows

internal fun SearchViewModel.increaseLimitPage() = increasePageLimit()
