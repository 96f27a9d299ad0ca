/*
 * Manages a logged-in user's alerts using a remote alert source, a local alert store and the
 * account's login state, all exposed as RxJava streams. markAllAlertsRead fetches remote general
 * and sipay retokenization alerts, merges them with the stored copies and rewrites the local
 * store, while storeUserAlert adds single alerts. getUserAlerts, getUserAlertsByPriority and
 * observeUserAlerts read from the local store and filter by type, date range and display history;
 * observeUserAlerts also fetches remote timestamps. Those timestamps are minimum gaps in
 * milliseconds before an alert that was already displayed may be shown again. Dates are strings in
 * one fixed pattern, parsed in the Madrid time zone.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UserAlertRepository as UserAlertLocalRepository
import com.velrilix.atresplayercore.data.repository.UserAlertRepository2 as UserAlertRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.usecase.entity.UserAlertBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertTypeBO
import logging.Logger2
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import mapper.UserDataMapper

/**
 * Nothing touches a repository until a returned stream is subscribed, and date formatters are
 * built on each call, so the only shared state is the injected repositories.
 */
class UserAlertUseCaseImpl @Inject constructor(
    private val userAlertRepository: UserAlertRepository,
    private val accountRepository: UserDataRepository,
    private val userAlertLocalRepository: UserAlertLocalRepository,
    private val userDataMapper: UserDataMapper
) : UserAlertUseCase {

    companion object {
        private val TAG = UserAlertUseCaseImpl::class.java.name

        private val LOCALE_ES = Locale("es", "ES")
        /**
         * Every parse, and the final step of formatCurrentDate, uses this zone; the first
         * formatting step in currentDate and formatCurrentDate does not set a zone and so uses the
         * JVM default.
         */
        private val LOCALE_TIME_ZONE = TimeZone.getTimeZone("Europe/Madrid")
    }

    /**
     * Signals that no displayable alert was found; checkAlertError turns it into an empty stream,
     * so subscribers of observeUserAlerts never receive it.
     */
    class AlertNotAvailableException(message: String) : Exception(message)


    override fun clearUserAlerts(): Completable {
        /**
         * fromCallable defers the delete until subscription, which lets markAllAlertsRead clear
         * only after both of its reads have succeeded.
         */
        return Completable.fromCallable {
            userAlertLocalRepository.clearUserAlerts()
        }
    }

    override fun getUserAlerts(): Single<List<UserAlertBO>> {
        // For a logged-out user the Maybe is empty, and RxJava 2's Maybe.flatMapSingle then fails
        // with NoSuchElementException instead of emitting an empty list.
        return isUserLoggedMaybe()
            .flatMapSingle {
                // Example: stored [general A, retoken R] gives [A]; stored [R] alone gives [R].
                getAllLocalAlerts()
                    .map { list -> filterNonRetokenAlerts(list) }
            }
    }

    override fun storeUserAlert(userAlert: UserAlertBO, skipStoreUserAlert: Boolean): Completable {
        // isUserLoggedObservable emits exactly one Boolean, so the body below runs once per
        // subscription.
        return isUserLoggedObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapCompletable { isUserLogged ->
                if (skipStoreUserAlert || !isUserLogged) return@flatMapCompletable Completable.complete()
                Completable.fromCallable {
                    //sipay retoken alerts are also logged by their type and cause
                    if (userAlert.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE) {
                        userAlertLocalRepository.logUserAlert(
                            userAlert.type.name,
                            userAlert.cause.name
                        )
                    }
                    // Every alert, retoken or not, is inserted after the mapper turns the BO into
                    // the local DTO.
                    userAlertLocalRepository.insertUserAlert(
                        userDataMapper.toUserAlertDTO(userAlert)
                    )
                }
            }
    }

    override fun getUserAlertsByPriority(priorityList: List<UserAlertTypeBO>): Observable<UserAlertBO> {
        return getAllLocalAlerts().flatMapObservable { userAlerts ->
            var lastIndex = priorityList.size - 1

            // Finds the smallest priorityList index among the stored alert types, starting from
            // the last index. Example: priorityList [X, Y, Z] and stored types [Z, Y] give indexes
            // 2 and 1, so lastIndex becomes 1 and the first stored Y alert is emitted. Types
            // absent from priorityList (index -1) are ignored.
            for (userAlert in userAlerts) {
                val localUserAlertIndex = priorityList.indexOf(userAlert.type)
                if (localUserAlertIndex >= 0 && localUserAlertIndex < lastIndex) {
                    lastIndex = localUserAlertIndex
                }
            }
            // When no stored type sits before the last entry, lastIndex stays there and the result
            // is empty unless an alert of that last type is stored. priorityList must not be empty
            // while alerts are stored, since priorityList[-1] would then be read.
            val localUserAlert = userAlerts.firstOrNull { it.type == priorityList[lastIndex] }
            localUserAlert?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    override fun observeUserAlerts(): Observable<UserAlertBO> {
        // Login state and stored alerts are read once, so the stream emits at most two alerts,
        // general first and then retoken, and completes without seeing later changes.
        return isUserLoggedMaybe().toObservable()
            .switchMap { credentialsAvailable ->
                if (credentialsAvailable) {
                    // Alerts outside their date range are dropped here, except that retoken alerts
                    // survive when no alert is in range.
                    userAlertLocalRepository.getUserAlerts()
                        .map { userAlertsDTO ->
                            userAlertsDTO.mapNotNull { userDataMapper.toUserAlertBO(it) }
                        }
                        .map(this::filterActiveAlerts)
                        .flatMapObservable { userAlerts ->
                            val concatUserAlert = getUserAlertAvailable(userAlerts)
                            // Each source applies its own remote gap: the user alerts timestamp
                            // for general alerts, the retokenization timestamp for retoken ones.
                            val concatSipayAlert = getRetokenSipayAlert(userAlerts)

                            // Both sources turn AlertNotAvailableException into empty, so the
                            // retoken part still runs when no general alert is available.
                            concatUserAlert
                                .onErrorResumeNext { error: Throwable ->
                                    checkAlertError(
                                        error
                                    )
                                }
                                .concatWith(concatSipayAlert
                                    .onErrorResumeNext { error: Throwable ->
                                        checkAlertError(
                                            error
                                        )
                                    }
                                )
                        }
                } else {
                    Observable.empty()
                }
            }
    }

    override fun markAllAlertsRead(): Completable {
        // One pass: completes once the alerts are stored, or at once when no user is logged in.
        return isUserLoggedMaybe()
            .flatMapCompletable { userLogged ->
                if (userLogged) {
                    Logger2.logTree.tag(TAG).d("GET ALL ALERTS")
                    // Remote and local reads run together; if either fails, zip fails and the
                    // store is left untouched.
                    Single.zip(
                        getAllAlerts(),
                        getAllLocalAlerts()
                    ) { AlertsBO, localAlertsBO ->
                        Logger2.logTree.tag(TAG).d("COMBINE ALERTS")
                        // The merged list then replaces the store: clearUserAlerts runs first and
                        // saveAlertsLocally inserts afterwards, so the fresh inserts are not
                        // deleted and local alerts without a remote match are gone.
                        mergeAlerts(AlertsBO, localAlertsBO)
                    }
                        .flatMap { alertBO ->
                            clearUserAlerts().toSingleDefault(alertBO)
                        }
                        .map { userAlerts ->
                            saveAlertsLocally(userAlerts)
                        }
                        .ignoreElement()
                } else {
                    Completable.complete()
                }
            }
    }

    override fun clearAlertCache(): Completable {
        // Only the remote repository is asked to dismiss this single alert key; the local store is
        // left as it is.
        return userAlertRepository.dismissAlert("PENDING_DOWNGRADE")
    }

    /**
     * Merge user alerts from different sources: remote alerts are combined with the locally stored ones,
     * preferring the local copy of a matching alert so the state stored with it is kept.
     * At most one sipay retokenization alert is kept.
     */
    private fun mergeAlerts(
        remoteUserAlerts: List<UserAlertBO>,
        localUserAlerts: List<UserAlertBO>
    ): List<UserAlertBO> {
        val userAlertsCombined: MutableList<UserAlertBO> =
            ArrayList()

        //Sipay retokenization
        val sipayRetokenRemoteUserAlert = remoteUserAlerts.firstOrNull {
            it.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE
        }

        sipayRetokenRemoteUserAlert?.let { bo ->
            val sipayRetokenLocalUserAlert = localUserAlerts.firstOrNull {
                it.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE
            }
            // A local retoken copy wins even when its cause or dates differ from the remote one;
            // without a remote retoken alert, any local one is dropped.
            userAlertsCombined.add(sipayRetokenLocalUserAlert ?: bo)
        }

        //Other alerts, matched against the local ones by type, cause and dates
        remoteUserAlerts.filter { it.type != UserAlertTypeBO.SIPAY_RETOKEN_ISSUE }
            .forEach { remoteUserAlert ->
                val userAlert = localUserAlerts.filter {
                    it.type != UserAlertTypeBO.SIPAY_RETOKEN_ISSUE
                }.firstOrNull { localUserAlert ->
                    localUserAlert.type == remoteUserAlert.type &&
                            localUserAlert.cause == remoteUserAlert.cause &&
                            localUserAlert.startDate == remoteUserAlert.startDate &&
                            localUserAlert.endDate == remoteUserAlert.endDate
                }
                // Example: a remote alert with a local copy of equal type, cause, startDate and
                // endDate adds the local copy, keeping its stored fields such as displayedDate;
                // one differing only in endDate adds the remote alert. Two equal remote alerts
                // both add the same local copy.
                userAlertsCombined.add(userAlert ?: remoteUserAlert)
            }

        return userAlertsCombined
    }

    private fun checkAlertError(error: Throwable): Observable<UserAlertBO> {
        // Only AlertNotAvailableException is swallowed; repository and timestamp errors still
        // reach the subscriber.
        return if (error is AlertNotAvailableException) Observable.empty()
        else Observable.error(error)
    }

    private fun isWithinDateRange(startDate: String?, endDate: String?): Boolean {
        val today = currentDate()
        val startDateParsed = parseDate(startDate)
        val endDateParsed = parseDate(endDate)

        // Both bounds are exclusive and all three values must parse, so a missing or unparsable
        // start or end, or an alert starting at the current second, counts as out of range.
        return startDateParsed != null && endDateParsed != null && today != null &&
                today.after(startDateParsed) && today.before(endDateParsed)
    }

    private fun parseDate(dateUnformatted: String?): Date? {
        var parsedDate: Date? = null

        try {
            // A formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared across the io threads used here.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", LOCALE_ES)
            // The trailing 'Z' is a quoted literal, not a zone, so the text is read as Madrid
            // wall-clock time.
            formatter.timeZone = LOCALE_TIME_ZONE
            if (dateUnformatted != null) {
                parsedDate = formatter.parse(dateUnformatted)
            }
        } catch (e: Exception) {
            // Null input returns null without parsing; text that does not match the pattern throws
            // ParseException, which is printed and also yields null.
            e.printStackTrace()
        }

        return parsedDate
    }

    private fun getAllAlerts(): Single<List<UserAlertBO>> {
        // Remote general alerts come first, then at most one retoken alert; a failure in either
        // remote call fails the whole list.
        return getUserAlerts2()
            .flatMap { alerts ->
                getRetokenAlerts().map { retokenAlert ->
                    alerts.toMutableList().apply {
                        addAll(retokenAlert)
                    }
                }
            }
    }

    private fun getAllLocalAlerts(): Single<List<UserAlertBO>> {
        // An empty Maybe from the store becomes an empty list, and DTOs that the mapper maps to
        // null are skipped.
        return userAlertLocalRepository
            .getUserAlerts()
            .map { list -> list.mapNotNull { userDataMapper.toUserAlertBO(it) } }
            .toSingle(listOf())
    }

    private fun currentDate(): Date? {
        // The current time is formatted in the JVM default zone and read back as Madrid time,
        // truncated to whole seconds. Example: with the default zone one hour behind Madrid, a
        // wall clock of 12:00:00 is read as 12:00:00 Madrid, an instant one hour before now.
        val currentDateString =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", LOCALE_ES).format(Date())
        return parseDate(currentDateString)
    }

    private fun getRetokenAlerts(): Single<List<UserAlertBO>> {
        return userAlertRepository.getSipayAlert()
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { sipayAlert ->
                if (sipayAlert.retokenizable == true) {
                    // The retokenization timestamp must emit before the alert is built; if that
                    // source completes empty, firstOrError fails the Single with
                    // NoSuchElementException.
                    getPropertyTimestamp()
                        .map {
                            listOf(
                                userDataMapper.sipayAlertToBO(
                                    sipayAlert,
                                    formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
                                )
                            )
                        }
                } else {
                    Single.just(listOf())
                }
            }
    }

    private fun getPropertyTimestamp(): Single<Long> {
        // isDisplayedDateExpired reads this value as milliseconds; firstOrError turns an empty
        // source into NoSuchElementException.
        return userAlertRepository.getRetokenizationTimestamp().firstOrError()
    }

    private fun getUserAlertTimestamp(): Single<Long> {
        return userAlertRepository.getUserAlertsTimestamp().firstOrError()
    }

    private fun getUserAlerts2(): Single<List<UserAlertBO>> {
        return userAlertRepository
            .getUserAlerts()
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { userAlerts ->
                getUserAlertTimestamp().map {
                    // The list is emitted only after the user alerts timestamp arrives, so an
                    // empty timestamp source fails this call as well.
                    userAlerts.mapNotNull { userDataMapper.toUserAlertBO(it) }
                }
            }
    }

    private fun isUserLoggedObservable(): Observable<Boolean> {
        // Emits one Boolean, which is false when isLoggedIn completes without a value.
        return accountRepository.isLoggedIn().map { it }.first(false).toObservable()
    }

    private fun isUserLoggedMaybe(): Maybe<Boolean> {
        // Emits true when logged in and otherwise completes empty, so the callers' flatMap bodies
        // run only for a logged-in user.
        return accountRepository.isLoggedIn().first(false).filter { it }
    }

    private fun isDisplayedDateExpired(displayedDate: String?, propertyTimeStamp: Long): Boolean {
        val displayedDateParsed = parseDate(displayedDate)
        val today = currentDate()

        // Example: an alert displayed 3,600,000 ms ago with a gap of 86,400,000 gives false, and
        // true once 86,400,000 ms have passed. An unparsable displayedDate gives false.
        return displayedDateParsed != null && today != null &&
                (today.time - displayedDateParsed.time) >= propertyTimeStamp
    }

    private fun filterActiveAlerts(userAlertBOList: List<UserAlertBO>): List<UserAlertBO> {
        val activeAlerts =
            userAlertBOList.filter { isWithinDateRange(it.startDate, it.endDate) }
        // If every alert is out of range, only retoken alerts are kept, whatever their dates; if
        // any alert is in range, out-of-range retoken alerts are dropped.
        return activeAlerts.ifEmpty {
            userAlertBOList.filter {
                it.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE
            }
        }

    }

    private fun findDisplayableAlert(
        propertyTimeStamp: Long,
        alerts: List<UserAlertBO>
    ): UserAlertBO? {
        // && binds tighter than ||, so an alert never displayed always qualifies, and one already
        // displayed qualifies only when showOnlyOnce() is false and its gap has elapsed. List
        // order decides which qualifying alert wins.
        return alerts.firstOrNull { alert ->
            alert.displayedDate.isNullOrEmpty() ||
                    !alert.showOnlyOnce() && isDisplayedDateExpired(
                alert.displayedDate,
                propertyTimeStamp
            )
        }
    }

    private fun filterNonRetokenAlerts(userAlertBOList: List<UserAlertBO>): List<UserAlertBO> {
        val nonRetokenAlerts =
            userAlertBOList.filter { it.type != UserAlertTypeBO.SIPAY_RETOKEN_ISSUE }
        return nonRetokenAlerts.ifEmpty { userAlertBOList.filter { it.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE } }
    }

    private fun getRetokenSipayAlert(allUserAlerts: List<UserAlertBO>): Observable<UserAlertBO> {
        return getPropertyTimestamp()
            .flatMapObservable { propertyTimeStamp ->
                val retokenAlerts =
                    allUserAlerts.filter { it.type == UserAlertTypeBO.SIPAY_RETOKEN_ISSUE }
                // Only retoken alerts are checked; when none qualifies, AlertNotAvailableException
                // is raised, and observeUserAlerts turns it into an empty stream.
                val displayableAlert = findDisplayableAlert(propertyTimeStamp, retokenAlerts)
                displayableAlert?.let { Observable.just(it) }
                    ?: Observable.error(
                        AlertNotAvailableException(
                            "Not retoken sipay alert available"
                        )
                    )
            }
    }

    private fun saveAlertsLocally(userAlerts: List<UserAlertBO>) {
        // map is used only for its side effects: the inserts run one after another inside the
        // markAllAlertsRead chain and the resulting list is discarded. An empty list inserts
        // nothing.
        userAlerts.map { userAlertBO ->
            userAlertLocalRepository.insertUserAlert(
                userDataMapper.toUserAlertDTO(userAlertBO)
            )
        }
    }

    private fun getUserAlertAvailable(allUserAlerts: List<UserAlertBO>): Observable<UserAlertBO> {
        return getUserAlertTimestamp()
            .flatMapObservable { propertyTimeStamp ->
                val nonSipayAlerts =
                    allUserAlerts.filter { it.type != UserAlertTypeBO.SIPAY_RETOKEN_ISSUE }
                // When no general alert qualifies, AlertNotAvailableException is raised and the
                // retoken source still runs afterwards.
                val displayableAlert = findDisplayableAlert(propertyTimeStamp, nonSipayAlerts)
                displayableAlert?.let { Observable.just(it) }
                    ?: Observable.error(AlertNotAvailableException("Not user alert available"))
            }
    }

    /*
     * FORMAT:
     * KEY CHARACTERS:
     * - yyyy: year
     * - MM: month
     * - dd: day
     * - 'T': literal character
     * - HH: hour
     * - mm: minute
     * - ss: seconds
     * - 'Z': literal character
     * - s: seconds
     * - S: milliseconds
     */
    fun formatCurrentDate(formatPattern: String): String? {
        val currentDateString = SimpleDateFormat(formatPattern, LOCALE_ES).format(Date())
        // parseDate always uses its own fixed pattern, so any formatPattern it cannot read back
        // gives null.
        val currentDate = parseDate(currentDateString)
        return currentDate?.let {
            val formatter = SimpleDateFormat(formatPattern, LOCALE_ES)
            formatter.timeZone = LOCALE_TIME_ZONE
            // Because parseDate read the first string as Madrid time and this formatter also uses
            // Madrid, the output repeats the first string at whole-second precision.
            formatter.format(currentDate)
        }
    }
}
