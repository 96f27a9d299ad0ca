/*
 * Declares one method that turns an Android TV flag into a Boolean stream.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Observable

interface AndroidTvUseCase {

    fun observeAndroidTv(isAndroidTv: Boolean): Observable<Boolean>

}
