/*
 * Lets AdFragment start loading and observe adVisibility.
 */
package com.dorroria.atresplayer.tv.ui.ads

import androidx.lifecycle.LiveData

interface AdViewModel{
    val adVisibility: LiveData<Boolean?>
    fun loadAds()
}
