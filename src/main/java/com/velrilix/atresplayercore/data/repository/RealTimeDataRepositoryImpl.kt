/*
 * Forwards each real-time data map unchanged to createFlink, so completion and errors come from
 * that request.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable

import java.util.HashMap

import javax.inject.Inject

class RealTimeDataRepositoryImpl @Inject constructor(private val realTimeDataService: RealTimeDataService) : RealTimeDataRepository {

    override fun sendRealTimeData(hashRealTimeData: HashMap<String, Any>):Completable {
        return realTimeDataService.createFlink(hashRealTimeData)
    }

}
