/*
 * Implements WebRepository on top of an injected WebService. Its body declares no members of its
 * own.
 */
package app.remote

import javax.inject.Inject

class RemoteRepository @Inject constructor(
    private val webService: WebService
): WebRepository
