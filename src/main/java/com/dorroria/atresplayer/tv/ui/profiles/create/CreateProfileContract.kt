/*
 * Lists what the fragment uses from its view model: three LiveData streams, plus commands to load,
 * listen and complete creation.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import androidx.lifecycle.LiveData

interface CreateProfileContract {

    fun load()

    fun observeQrUrl(): LiveData<String>

    fun observeProgress(): LiveData<Boolean>

    fun observeState(): LiveData<CreateProfileViewModel.ProfileChanged>

    fun startListening()

    fun completeCreation()
}
