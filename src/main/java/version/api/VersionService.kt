/*
 * Retrofit interface that fetches version control data as an RxJava Single.
 */
package version.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import app.versioncontrol.VersionControl

interface VersionService {

    @GET
    fun fetchVersion(@Url versionControlUrl: String): Single<VersionControl>
}
