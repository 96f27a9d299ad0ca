/*
 * Supplies the channels, the programs for each channel within a time range, and a Completable
 * program sync, which the EPG job service reads and runs.
 */
package com.dorroria.atresplayer.tv.tvinput

import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program
import io.reactivex.Completable

interface TifPresenter {

    fun getChannels(): MutableList<Channel>

    fun getProgramsForChannel(channel: Channel?, startMs: Long, endMs: Long): MutableList<Program>

    fun syncPrograms(): Completable
}
