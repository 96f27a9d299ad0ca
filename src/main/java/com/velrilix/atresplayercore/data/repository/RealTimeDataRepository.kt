/*
 * Sends a map of real-time data, signalling only completion or error.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable

import java.util.HashMap

interface RealTimeDataRepository {

    fun sendRealTimeData(hashRealTimeData: HashMap<String, Any>): Completable

}
