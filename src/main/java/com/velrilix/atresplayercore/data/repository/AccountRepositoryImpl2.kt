/*
 * Implements the account repository by forwarding most calls to the auth API and turning raw
 * Retrofit responses into Completables through the mapper objects at the end. Reading the user's
 * data also refreshes that user's stored purchases. The purchase list from the packages repository
 * is converted to database entities, which replace the user's rows in the local database. Session
 * calls go through the optional persistent cookie jar: reading the session URL requires it, while
 * saving and clearing quietly skip it when it is null.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.PurchaseEntity
import com.velrilix.atresplayercore.data.entity.AutologinDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PasswordRequest
import com.velrilix.atresplayercore.data.entity.PinDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.net.URI
import java.net.URISyntaxException
import javax.inject.Inject
import javax.inject.Named
import app.network.SessionCookieJar
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AccountRepositoryImpl2 @Inject constructor(
    private val loginService: AuthApi,
    private val purchasesRepository: PackagesRepository,
    @Named("PersistentCookie") private val persistentCookie: SessionCookieJar?,
    private val appDatabase: AppDatabase,
    private val contentVisibilityService: ContentVisibilityService

) : UserRepository {

    override fun getUserData(): Observable<UserDataDTO> {
        // The user is emitted only after the purchase refresh completes, keyed by the e-mail. A
        // failed refresh errors the stream instead, and a null e-mail skips the refresh.
        return loginService.getMe().flatMap { user ->
            user.email?.let {
                updatePurchases(it).andThen(Observable.just(user))
            } ?: Observable.just(user)
        }
    }

    override fun setContentStatus(contentId: String): Completable {
        return contentVisibilityService.updateContentVisibility(contentId = contentId)
    }

    override fun changeEmail(email: String): Completable {
        return loginService.recoverPassword(email).flatMapCompletable(RememberPasswordResponseMapper)
    }

    /**
     * Null feature or field lists become empty lists, so the stored entity never holds null there.
     */
    private fun toPurchasePackage(
        user: String,
        purchasesPackagesDTO: PurchasesPackageDTO
    ): PurchaseEntity {
        val priceAndCurrency = getPriceAndCurrency(purchasesPackagesDTO)
        return PurchaseEntity(
            user,
            purchasesPackagesDTO.packageId,
            purchasesPackagesDTO.premium,
            purchasesPackagesDTO.packageName,
            priceAndCurrency.first,
            priceAndCurrency.second,
            purchasesPackagesDTO.features ?: emptyList(),
            purchasesPackagesDTO.fields ?: emptyList()
        )
    }

    /**
     * Returns the first config whose id equals the selected config id, skipping entries where
     * either id is null. A config with frequency 12 and type "MONTH" gives (12, "MONTH"). Null
     * configs or no match give (0, ""), and null fields on the match give 0 or "" for that part.
     */
    private fun getPriceAndCurrency(pack: PurchasesPackageDTO): Pair<Int, String> {
        pack.configs?.forEach {
            if (pack.selectedConfigId != null && it.id != null) {
                if (pack.selectedConfigId == it.id) {
                    return Pair(it.periodFrequency?.toInt() ?: 0, it.periodType ?: "")
                }
            }
        }
        return Pair(0, "")
    }

    /**
     * A null response list yields an empty list, so the save step then only deletes.
     */
    private fun toPurchasePackages(
        user: String,
        purchasesPackagesResponseList: List<PurchasesPackageDTO>?
    ): List<PurchaseEntity> {
        val purchasePackageDBList = mutableListOf<PurchaseEntity>()
        purchasesPackagesResponseList?.forEach {
            purchasePackageDBList.add(toPurchasePackage(user, it))
        }
        return purchasePackageDBList
    }

    private fun savePurchases(
        user: String,
        purchasePackageDBList: List<PurchaseEntity>
    ): Completable {
        // All of the user's rows are deleted before inserting, so on success the stored rows match
        // the new list. Inserts run one at a time in list order, and a failing insert ends the
        // chain without inserting the rest.
        return appDatabase.purchaseDao().deleteByUserId(user).andThen(Observable.fromIterable(purchasePackageDBList).concatMapCompletable {
            appDatabase.purchaseDao().insert(it)
        })
    }

    /**
     * Each list the packages repository emits triggers a full replace for that user.
     * concatMapCompletable finishes one replace before starting the next, so deletes and inserts
     * of two lists never interleave.
     */
    override fun updatePurchases(user: String): Completable {
        return purchasesRepository.getPurchasesPackages().map {
            toPurchasePackages(user, it)
        }.concatMapCompletable { purchasePackageDBList -> savePurchases(user, purchasePackageDBList) }
    }

    override fun changePassword(
        currentPassword: String,
        newPassword: String,
        invalidateSessions: Boolean
    ): Completable {
        val request = PasswordRequest(currentPassword, newPassword, invalidateSessions)
        return loginService.changePassword(request).flatMapCompletable(ChangePasswordResponseMapper)
    }

    override fun verifyPin(pin: String, type: String): Completable {
        return loginService.validatePin(pin, type)
    }

    override fun login(username: String, password: String): Completable {
        return loginService.login(username, password)
            .flatMapCompletable(LoginResponseMapper)
    }

    override fun logout(): Completable {
        return loginService.logout()
    }

    override fun getPin(type: String): Single<PinDTO> {
        // singleOrError gives a Single that errors if the source completes empty or emits more
        // than one item.
        return loginService.loginWithPin(type).singleOrError()
    }

    override fun getRedirectUrl(url: String): Observable<String> {
        return loginService.autologin(AutologinDTO(url)).map(AutologinUrlMapper)
    }

    override fun getSessionUrl(): Observable<String> {
        // Both failures throw when this method is called, not as errors inside the returned
        // Observable. The cookie jar is also read at call time, since Observable.just holds an
        // already computed value.
        return persistentCookie?.let {
            URI("https://account.videoservice.example/").toHttpUrlOrNull()
                ?.let { url -> Observable.just(it.loadForRequest(url).toString()) }
                ?: throw RuntimeException("Invalid BASE_URL")
        }
            ?: throw RuntimeException("Persistence Cookie null")
    }

    @Throws(URISyntaxException::class)
    override fun restoreSession(sessionId: String) {
        // With no cookie jar injected, saving the session does nothing.
        persistentCookie?.saveSession(sessionId)
    }

    override fun clearSession() {
        persistentCookie?.clear()
    }

    override fun getPackages(): Observable<List<PackageDTO>> {
        return purchasesRepository.getPackages()
    }

    override fun clearCache(): Completable {
        return loginService.upgradeLogin()
    }

    companion object {

        /**
         * A 2xx status completes; any other status errors with the code as the message, so a 404
         * reply fails with "404".
         */
        private object RememberPasswordResponseMapper : Function<retrofit2.Response<Unit>, Completable> {
            override fun apply(response: retrofit2.Response<Unit>): Completable {
                return if (response.isSuccessful) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable(response.code().toString()))
                }
            }
        }

        /**
         * Same status mapping as above, applied to login replies.
         */
        private object LoginResponseMapper : Function<retrofit2.Response<Unit>, Completable> {
            override fun apply(response: retrofit2.Response<Unit>): Completable {
                return if (response.isSuccessful) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable(response.code().toString()))
                }
            }
        }

        /**
         * Extracts the redirect address from the autologin reply.
         */
        private object AutologinUrlMapper : Function<AutologinDTO, String> {
            override fun apply(autologin: AutologinDTO): String {
                return autologin.url
            }
        }

        /**
         * Same status mapping again, for password changes; callers read the failed code from the
         * error message.
         */
        private object ChangePasswordResponseMapper : Function<retrofit2.Response<Unit>, Completable> {
            override fun apply(response: retrofit2.Response<Unit>): Completable {
                return if (response.isSuccessful) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable(response.code().toString()))
                }
            }
        }
    }
}
