/*
 * Saves watch progress as a string map and follows, unfollows or checks the follow status of a
 * format.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.HashMap

interface ProgressRepository {

    fun saveProgress(progressData: HashMap<String, String>): Completable

    fun isFollowing(formatId:String): Observable<Boolean>

    fun follow(formatId:String): Completable

    fun unfollow(formatId: String): Completable

}
