/*
 * Passes progress saving and follow changes to the service and turns the body of the follow lookup
 * into a boolean.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.HashMap

import javax.inject.Inject

class ProgressRepositoryImpl @Inject constructor(private val userService: ProgressService) : ProgressRepository {

    override fun saveProgress(progressData: HashMap<String, String>): Completable {
        return userService.saveWatching(progressData)
    }

    override fun follow(formatId: String): Completable {
        return userService.addFollow(formatId)
    }

    override fun unfollow(formatId: String): Completable {
        return userService.deleteFollow(formatId)
    }

    override fun isFollowing(formatId: String): Observable<Boolean> {
        return userService.getFollow(formatId).map {
            // Any non-empty body counts as following and an empty one as not; for example a body
            // of "{}" yields true.
            val userData = it.string()
            !(userData.isNullOrEmpty())
        }
    }
}
