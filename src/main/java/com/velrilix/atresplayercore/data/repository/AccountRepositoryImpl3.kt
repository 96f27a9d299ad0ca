/*
 * Keeps the signed-in user's profile as key/value user data on the first Android system account of
 * the injected type, and mirrors it into LoginData. Reads go to LoginData while it reports a login
 * and otherwise rebuild the profile from the account. Writes either update keys on an existing
 * account or create a new account with all keys at once. A listener registered at construction
 * re-reads the account on every change and pushes the result into LoginData, clearing persistent
 * cookies when no account remains, while purchases and points come from the app database's
 * purchase DAO.
 */
package com.velrilix.atresplayercore.data.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.network.SessionCookieJar
import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.PurchaseEntity
import com.velrilix.atresplayercore.data.entity.LoginData
import com.velrilix.atresplayercore.data.entity.MarketingDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import com.velrilix.atresplayercore.data.entity.UserAddressDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.entity.UserSocialDTO
import com.velrilix.atresplayercore.data.entity.UserStatusInfoDTO
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named

/**
 * The accountType string picks which system accounts this repository reads and writes, and only
 * the first account of that type is ever used; the cookie jar may be null, in which case nothing
 * is cleared when the account disappears.
 */
class AccountRepositoryImpl3 @Inject constructor(
    private val accountManager: AccountManager,
    private val loginData: LoginData,
    private val accountService: BaseRepository,
    @Named("PersistentCookie") private val persistentCookieJar: SessionCookieJar?,
    @Named("ACCOUNT_TYPE") private val accountType: String,
    private val appDatabase: AppDatabase
): UserDataRepository {

    /**
     * Turns stored purchase rows into DTOs one to one, in input order. Null entries inside
     * features and fields are dropped, so a row with features [a, null] yields [a]. An empty input
     * list gives an empty list.
     */
    private fun mapToPurchasePackageDTOs(purchasesPackages: List<PurchaseEntity>): List<PurchasesPackageDTO> =
        ArrayList<PurchasesPackageDTO>().apply {

            purchasesPackages.forEach {
                add(
                    PurchasesPackageDTO(
                        packageId = it.purchaseId,
                        packageName = it.name,
                        premium = it.premium,
                        periodFrequency = it.periodFrequency,
                        periodType = it.periodType,
                        features = it.features.filterNotNull(),
                        fields = it.fields.filterNotNull()
                    )
                )
            }
        }

    /**
     * Takes only the first logged-in value and then completes, so callers get a single answer
     * instead of a live stream; getUserDataSnapshot depends on that.
     */
    override fun isSubscribed(): Observable<Boolean> = loginData.getLoggedIn().firstElement().toObservable()

    override fun isLoggedIn(): Observable<Boolean> = loginData.getLoggedIn()

    /**
     * Follows every change of the login flag. When it is false, the account is read again and the
     * result, even null, is passed to loginData.updateUserData before it is emitted, with an empty
     * UserDataDTO standing in when no account exists.
     */
    override fun getUserDataCached(): Observable<UserDataDTO> = loginData.getLoggedIn()
        .flatMap { isLoggedIn ->
            if (isLoggedIn) loginData.getUserData() else Observable.fromCallable { readUserDataFromAccount().also(loginData::updateUserData) ?: UserDataDTO() }
        }

    /**
     * Same fallback as getUserDataCached, but both branches emit at most one profile, since
     * isSubscribed and firstElement each stop after one value.
     */
    override fun getUserDataSnapshot(): Observable<UserDataDTO> = isSubscribed()
        .flatMap { isLoggedIn ->
            if (isLoggedIn) loginData.getUserData().firstElement().toObservable() else Observable.fromCallable { readUserDataFromAccount().also(loginData::updateUserData) ?: UserDataDTO() }
        }

    /**
     * Passing true makes AccountManager call the listener at once with the current accounts, so
     * LoginData is filled as soon as the repository is built; the null handler means the callback
     * runs on the main thread.
     */
    init {
        // Keep the cached user data in sync with the system account
        accountManager.addOnAccountsUpdatedListener({ accounts ->
                val userData = readUserDataFromAccount()

                // A null read means no account of this type exists, which is treated as signed
                // out, so the saved session cookies go too.
                if(userData == null) {
                    persistentCookieJar?.clear()
                }

                loginData.updateUserData(userData)

        }, null, true)

    }

    /**
     * Only asks LoginData to refresh its login state; the system account and its stored user data
     * are left as they are.
     */
    override fun deleteAccount(): Completable = Completable.fromRunnable { loginData.refreshLoginState() }

    override fun getPoints(user: String): Observable<Int> {

        // Points come from the purchase DAO's getPremium query for that user, turned into an
        // Observable.
        return appDatabase.purchaseDao().getPremium(user).toObservable()
    }

    /**
     * Each result from the DAO is mapped to DTOs before it reaches the caller.
     */
    override fun getPurchasesPackages(user: String): Observable<List<PurchasesPackageDTO>> {
        return appDatabase.purchaseDao().getPurchases(user)
        .map { pst -> mapToPurchasePackageDTOs(pst) }
        .toObservable()

    }

    /**
     * The account is removed only when the Completable is subscribed, not when this method is
     * called.
     */
    override fun clearUserData(): Completable = Completable.fromRunnable(::removeAccount)

    /**
     * The value returned inside fromCallable is ignored; a true result makes the Completable
     * complete, and the throw in the else branch is delivered as onError with an
     * IllegalStateException.
     */
    override fun updateUserData(userData: UserDataDTO): Completable = Completable.fromCallable {

        if(writeUserDataToAccount(userData)) {

            Completable.complete()
        } else {

            throw IllegalStateException(NullPointerException().toString())
        }
    }

    /**
     * Removes only the first account of the type and, whether or not one was found, clears
     * LoginData afterwards.
     */
    private fun removeAccount() {
        val accounts = accountManager.getAccountsByType(accountType)

        if (accounts.isNotEmpty()) {
            // removeAccountExplicitly exists from API 22 and removes at once; older devices use
            // the asynchronous removeAccount with an empty callback posted on the main looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(accounts[0])
            } else {
                accountManager.removeAccount(accounts[0], { }, Handler(Looper.getMainLooper()))
            }
        }

        loginData.updateUserData(null)
    }

    /**
     * Visibility per key, passed only on API 26+ when an account is created: user name, first name
     * and last name are marked visible, and every other key is not visible.
     */
    private class UserDataTypeMap : HashMap<String, Int>() {
        init {
            put(USER_DATA_USER_ID, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_USER_NAME, AccountManager.VISIBILITY_VISIBLE)
            put(USER_DATA_COOKIE, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_BIRTHDAY, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_FIST_NAME, AccountManager.VISIBILITY_VISIBLE)
            put(USER_DATA_LAST_NAME, AccountManager.VISIBILITY_VISIBLE)
            put(USER_DATA_GENDER, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_AVATAR, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_STATUS_INFO, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_TOKEN_ID, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_FACEBOOK_ID, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_GOOGLE_ID, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_COUNTRY, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_DATA_POSTAL_CODE, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_HASH_ID, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_MARKETING_VELRILIX, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_MARKETING_VELRILIX_CUSTOM_ADV, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(USER_MARKETING_SHARE_DATA, AccountManager.VISIBILITY_NOT_VISIBLE)
            put(SER_MARKETING_THIRD_PARTY, AccountManager.VISIBILITY_NOT_VISIBLE)
        }
    }

    /**
     * Returns whether the profile is now stored. Existing account: each key is overwritten one
     * call at a time. No account: a new one, named by the email, is created with all keys in one
     * call.
     */
    private fun writeUserDataToAccount(userData: UserDataDTO): Boolean {
        val accountList = accountManager.getAccountsByType(accountType)
        if (accountList.isNotEmpty()) {
            val account = accountList[0]
            // toString() on a null receiver stores the text "null"; readUserDataFromAccount turns
            // that back into null for numbers via toIntOrNull and into false for flags via
            // toBoolean.
            accountManager.setUserData(account, USER_DATA_USER_ID, userData.id.toString())
            accountManager.setUserData(account, USER_DATA_USER_NAME, userData.username)
            accountManager.setUserData(account, USER_DATA_COOKIE, userData.cookie)
            accountManager.setUserData(account, USER_DATA_BIRTHDAY, userData.birthday)
            accountManager.setUserData(account, USER_DATA_FIST_NAME, userData.firstName)
            accountManager.setUserData(account, USER_DATA_LAST_NAME, userData.lastName)
            accountManager.setUserData(account, USER_DATA_GENDER, userData.gender)
            accountManager.setUserData(account, USER_DATA_AVATAR, userData.avatar)
            accountManager.setUserData(account, USER_DATA_STATUS_INFO, userData.statusInfo?.status)
            accountManager.setUserData(account, USER_DATA_TOKEN_ID, userData.social?.token)
            accountManager.setUserData(account, USER_DATA_FACEBOOK_ID, userData.social?.facebookId)
            accountManager.setUserData(account, USER_DATA_GOOGLE_ID, userData.social?.googleId)
            accountManager.setUserData(account, USER_DATA_COUNTRY, userData.address?.countryCode.toString())
            accountManager.setUserData(account, USER_DATA_POSTAL_CODE, userData.address?.postalCode)
            accountManager.setUserData(account, USER_HASH_ID, userData.hashId)
            accountManager.setUserData(account, USER_MARKETING_VELRILIX, userData.marketing?.velrilix.toString())
            accountManager.setUserData(
                account,
                USER_MARKETING_VELRILIX_CUSTOM_ADV,
                userData.marketing?.velrilixCustomAdv.toString()
            )
            accountManager.setUserData(
                account,
                USER_MARKETING_SHARE_DATA,
                userData.marketing?.shareData.toString()
            )
            accountManager.setUserData(
                account,
                SER_MARKETING_THIRD_PARTY,
                userData.marketing?.thirdParty.toString()
            )
        } else {
            // SI NO EXISTIA, HAY QUE CREARLO EN LUGAR DE OBTENERLO
            val account = Account(userData.email, accountType)
            // In this branch ?.toString() keeps missing values as real nulls, so the Bundle holds
            // no "null" text.
            val userDataTypeMap = Bundle()
            userDataTypeMap.putString(USER_DATA_USER_ID, userData.id?.toString())
            userDataTypeMap.putString(USER_DATA_USER_NAME, userData.username)
            userDataTypeMap.putString(USER_DATA_EMAIL, userData.email)
            userDataTypeMap.putString(USER_DATA_COOKIE, userData.cookie)
            userDataTypeMap.putString(USER_DATA_BIRTHDAY, userData.birthday)
            userDataTypeMap.putString(USER_DATA_FIST_NAME, userData.firstName)
            userDataTypeMap.putString(USER_DATA_LAST_NAME, userData.lastName)
            userDataTypeMap.putString(USER_DATA_GENDER, userData.gender)
            userDataTypeMap.putString(USER_DATA_AVATAR, userData.avatar)
            userDataTypeMap.putString(USER_DATA_STATUS_INFO, userData.statusInfo?.status)
            userDataTypeMap.putString(USER_DATA_TOKEN_ID, userData.social?.token)
            userDataTypeMap.putString(USER_DATA_FACEBOOK_ID, userData.social?.facebookId)
            userDataTypeMap.putString(USER_DATA_GOOGLE_ID, userData.social?.googleId)
            userDataTypeMap.putString(USER_DATA_COUNTRY, userData.address?.countryCode?.toString())
            userDataTypeMap.putString(USER_DATA_POSTAL_CODE, userData.address?.postalCode)
            userDataTypeMap.putString(USER_HASH_ID, userData.hashId)
            userDataTypeMap.putString(USER_MARKETING_VELRILIX, userData.marketing?.velrilix?.toString())
            userDataTypeMap.putString(USER_MARKETING_VELRILIX_CUSTOM_ADV, userData.marketing?.velrilixCustomAdv?.toString())
            userDataTypeMap.putString(USER_MARKETING_SHARE_DATA, userData.marketing?.shareData?.toString())
            userDataTypeMap.putString(SER_MARKETING_THIRD_PARTY, userData.marketing?.thirdParty?.toString())

            // The addAccountExplicitly overload that takes a visibility map is only available from
            // API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val uDTmap =
                    UserDataTypeMap() as Map<String, Int>
                // addAccountExplicitly returns false when the account cannot be added, which
                // updateUserData turns into an error.
                return accountManager.addAccountExplicitly(account, null, userDataTypeMap, uDTmap)
            } else {
                return accountManager.addAccountExplicitly(account, null, userDataTypeMap)
            }
        }
        // On the existing-account path the result is always true, since setUserData reports no
        // failure here.
        return true
    }

    /**
     * Rebuilds the profile from the first account of the type, or returns null when there is none.
     * Every value is read as text and converted here.
     */
    private fun readUserDataFromAccount(): UserDataDTO? {
        val accounts = accountManager.getAccountsByType(accountType)
        if (accounts.isNotEmpty()) {
            val accountRetrieved = accounts[0]
            // toIntOrNull maps "42" to 42 and a missing, "null" or non-numeric value to null.
            val id = accountManager.getUserData(accountRetrieved, USER_DATA_USER_ID)?.toIntOrNull()
            val hashId = accountManager .getUserData(accountRetrieved, USER_HASH_ID)
            val username = accountManager.getUserData(accountRetrieved, USER_DATA_USER_NAME)
            val firstName = accountManager.getUserData(accountRetrieved, USER_DATA_FIST_NAME)
            val lastName = accountManager.getUserData(accountRetrieved, USER_DATA_LAST_NAME)
            val gender = accountManager.getUserData(accountRetrieved, USER_DATA_GENDER)
            val birthday = accountManager.getUserData(accountRetrieved, USER_DATA_BIRTHDAY)
            val countryCode = accountManager.getUserData(accountRetrieved, USER_DATA_COUNTRY)?.toIntOrNull()
            val postalCode = accountManager.getUserData(accountRetrieved, USER_DATA_POSTAL_CODE)
            val avatar = accountManager.getUserData(accountRetrieved, USER_DATA_AVATAR)
            val statusInfo = accountManager.getUserData(accountRetrieved, USER_DATA_STATUS_INFO)
            val tokenId = accountManager.getUserData(accountRetrieved, USER_DATA_TOKEN_ID)
            val facebookId = accountManager.getUserData(accountRetrieved, USER_DATA_FACEBOOK_ID)
            val googleId = accountManager.getUserData(accountRetrieved, USER_DATA_GOOGLE_ID)
            val cookie = accountManager.getUserData(accountRetrieved, USER_DATA_COOKIE)
            // toBoolean yields true only for "true" in any letter case; a missing key becomes
            // false through the elvis default.
            val velrilix = accountManager.getUserData(accountRetrieved, USER_MARKETING_VELRILIX)?.toBoolean() ?: false
            val velrilixCustomAdv = accountManager.getUserData(accountRetrieved, USER_MARKETING_VELRILIX_CUSTOM_ADV)?.toBoolean() ?: false
            val shareData = accountManager.getUserData(accountRetrieved, USER_MARKETING_SHARE_DATA)?.toBoolean() ?: false
            val thirdParty = accountManager.getUserData(accountRetrieved, SER_MARKETING_THIRD_PARTY)?.toBoolean() ?: false
            // Arguments are positional: the account name goes right after birthday, followed by
            // null and an empty string in the next two slots, so the order must match the
            // UserDataDTO constructor.
            return UserDataDTO(
                id,
                hashId,
                username,
                firstName,
                lastName,
                gender,
                birthday,
                accountRetrieved.name,
                null,
                "",
                UserAddressDTO(countryCode, postalCode),
                avatar,
                UserStatusInfoDTO(statusInfo),
                UserSocialDTO(tokenId, facebookId, googleId),
                MarketingDTO(velrilix, velrilixCustomAdv, shareData, thirdParty),
                cookie
            )
        } else {
            // Null tells callers that no account exists, which the init listener treats as signed
            // out.
            return null
        }
    }

    /**
     * The same key strings are used to write and to read, so changing a value leaves data already
     * stored on devices under the old key unread.
     */
    companion object {
        const val USER_DATA_USER_ID = "USER_DATA_USER_ID"
        const val USER_DATA_USER_NAME = "USER_DATA_USER_NAME"
        const val USER_DATA_EMAIL = "USER_DATA_EMAIL"
        const val USER_DATA_COOKIE = "USER_DATA_COOKIE"
        const val USER_DATA_BIRTHDAY = "USER_DATA_BIRTHDAY"
        const val USER_DATA_FIST_NAME = "USER_DATA_FIST_NAME"
        const val USER_DATA_LAST_NAME = "USER_DATA_LAST_NAME"
        const val USER_DATA_GENDER = "USER_DATA_GENDER"
        const val USER_DATA_AVATAR = "USER_DATA_AVATAR"
        const val USER_DATA_STATUS_INFO = "USER_DATA_STATUS_INFO"
        const val USER_DATA_TOKEN_ID = "USER_DATA_TOKEN_ID"
        const val USER_DATA_FACEBOOK_ID = "USER_DATA_FACEBOOK_ID"
        const val USER_DATA_GOOGLE_ID = "USER_DATA_GOOGLE_ID"
        const val USER_DATA_COUNTRY = "USER_DATA_COUNTRY"
        const val USER_DATA_POSTAL_CODE = "USER_DATA_POSTAL_CODE"
        const val USER_HASH_ID = "USER_HASH_ID"
        const val USER_MARKETING_VELRILIX = "USER_MARKETING_VELRILIX"
        const val USER_MARKETING_VELRILIX_CUSTOM_ADV = "USER_MARKETING_VELRILIX_CUSTOM_ADV"
        const val USER_MARKETING_SHARE_DATA = "USER_MARKETING_SHARE_DATA"
        /**
         * The value is exactly the name as written, and both the write and read paths use this
         * constant, so values are stored under this key.
         */
        const val SER_MARKETING_THIRD_PARTY = "SER_MARKETING_THIRD_PARTY"
    }
}
