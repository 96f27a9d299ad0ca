/*
 * Supplies user parameters as a string map through an asynchronous completion callback.
 */
package com.velrilix.atresplayercore.sharedlite.comscore.manager

interface ComscoreDataSource {
    fun fetchUserParams(completion: (Map<String, String>) -> Unit)
}
