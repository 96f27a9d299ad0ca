/*
 * Declares an asynchronous internet reachability check and a synchronous connectivity query.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Single

interface NetworkUseCase {
    fun checkInternetReachable(): Single<Boolean>
    fun isNetworkConnected(): Boolean
}
