/*
 * Builds the Comscore user parameter map from the session's user data, falling back to the
 * advertising id. fetchUserParams merges two sources. The first is a map from the session: a
 * numeric id plus an age-and-gender code, or the advertising id when the user has no id. The
 * second is a map built from the advertising id alone. Work runs on the io scheduler and the
 * completion runs on the main thread. On any error the completion gets every value set to the
 * placeholder. The shared CompositeDisposable holds the current request and is cleared at the
 * start of each fetch.
 */
package com.velrilix.atresplayercore.sharedlite.comscore.manager

import android.text.TextUtils
import com.velrilix.atresplayercore.usecase.entity.GenderBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComscoreManager @Inject constructor(
    private val accountUseCase: UserSessionUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase
) : ComscoreDataSource {

    /**
     * Holds the subscription of the latest fetchUserParams call, so clearing it there disposes any
     * request still running.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Placeholder for any field whose value is unknown or withheld, such as the user code of a
        // minor or every field after an error.
        private const val FALLBACK_NULL = "*null"

        // Keys of the map passed to the completion; every map built below sets all four.
        const val KEY_USER_ID = "cs_fpid"
        const val KEY_TYPE = "cs_fpit"
        const val KEY_USER_CODE = "cs_fpdm"
        const val KEY_USER_CODE_SOURCE = "cs_fpdt"

        // Type for maps built from a user id; USER_TYPE_OTHER marks maps built from the
        // advertising id.
        const val USER_TYPE_LOW_SECURITY = "li"
        const val USER_TYPE_OTHER = "lo"
    }

    /**
     * Logs the advertising id, then emits only its id string.
     */
    private fun fetchAdvertisingId(): Single<String> =
        advertisingIdUseCase.getAdvertisingIdSingle().map { advertisingId ->
            Logger2.debug("User not logged - userId for Conviva Tracker: " + advertisingId.id)
            advertisingId.id
        }

    /**
     * Reads birthday as a year made of digits and takes the current year minus it as the age: a
     * difference of 18 counts as adult, 17 does not, and null or non-digit input gives false.
     */
    private fun isAdult(birthday: String?): Boolean {
        return if (birthday != null && TextUtils.isDigitsOnly(birthday)) {
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            val yearBirthday: Int = Integer.parseInt(birthday)
            (year - yearBirthday) > 17
        } else {
            false
        }
    }

    /**
     * Uses the same year difference: 18..20 gives 06, each later bucket adds one up to 12 for 65
     * and above, and ages below 18 or unparsable input stay 00.
     */
    private fun ageRangeCode(birthday: String?): String {
        var ageRange = "00"
        if (birthday != null && TextUtils.isDigitsOnly(birthday)) {
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            val yearBirthday: Int = Integer.parseInt(birthday)
            val age = year - yearBirthday
            if (age in 18..20) {
                ageRange = "06"
            } else if (age in 21..24) {
                ageRange = "07"
            } else if (age in 25..34) {
                ageRange = "08"
            } else if (age in 35..44) {
                ageRange = "09"
            } else if (age in 45..54) {
                ageRange = "10"
            } else if (age in 55..64) {
                ageRange = "11"
            } else if (age >= 65) {
                ageRange = "12"
            }
        }
        return ageRange
    }

    /**
     * Compares case-insensitively against the GenderBO names, so null or any unmatched value gives
     * 0.
     */
    private fun genderCode(gender: String?): String {
        return when (gender?.lowercase(Locale.ROOT)) {
            GenderBO.HOMBRE.name.lowercase(Locale.ROOT) -> "1"
            GenderBO.MUJER.name.lowercase(Locale.ROOT) -> "2"
            GenderBO.DESCONOCIDO.name.lowercase(Locale.ROOT) -> "3"
            else -> "0"
        }
    }

    // Numeric code built from the age range and gender codes, offset by a fixed base
    private fun buildUserCode(userDataBO: UserDataBO): String {
        // For an adult aged 30 with gender HOMBRE the string is 00000000081, which parses to 81;
        // adding the Long base gives 19992000080.
        return if (isAdult(userDataBO.birthday)) {
            "00000000${ageRangeCode(userDataBO.birthday)}${genderCode(userDataBO.gender)}"
                .toInt()
                .plus(19991999999)
                .toString()
        } else {
            // Non-adults, including users with a missing or non-numeric birthday, get the
            // placeholder instead of a code.
            FALLBACK_NULL
        }
    }

    override fun fetchUserParams(completion: (Map<String, String>) -> Unit) {
        // Disposes any earlier request so that only the newest subscription stays alive.
        disposables.clear()
        accountUseCase.getUserData()
            .flatMap { userData: UserDataBO ->
                userData.id?.let {
                    Observable.just(
                        mapOf(
                            Pair(KEY_USER_ID, it.toInt().toString()),
                            Pair(KEY_TYPE, USER_TYPE_LOW_SECURITY),
                            Pair(KEY_USER_CODE, buildUserCode(userData)),
                            Pair(KEY_USER_CODE_SOURCE,"01"),
                        )
                    )
                } ?: fetchAdvertisingId().flatMapObservable {
                    // Without a user id, the advertising id stands in, with no user code or code
                    // source.
                    Observable.just(
                        mapOf(
                            Pair(KEY_USER_ID, it),
                            Pair(KEY_TYPE, USER_TYPE_OTHER),
                            Pair(KEY_USER_CODE, FALLBACK_NULL),
                            Pair(KEY_USER_CODE_SOURCE, FALLBACK_NULL),
                        )
                    )
                }
            }
            .mergeWith(
                fetchAdvertisingId().flatMapObservable {
                    // This map is emitted alongside the session result, so the completion can run
                    // once per map, in whichever order they arrive.
                    Observable.just(
                        mapOf(
                            Pair(KEY_USER_ID, it),
                            Pair(KEY_TYPE, USER_TYPE_OTHER),
                            Pair(KEY_USER_CODE, FALLBACK_NULL),
                            Pair(KEY_USER_CODE_SOURCE, FALLBACK_NULL),
                        )
                    )
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                completion(it)
            }, { error ->
                Logger2.error(error)
                // An error from either source ends the whole stream and reports all four keys with
                // the placeholder.
                completion(
                    mapOf(
                        Pair(KEY_USER_ID, FALLBACK_NULL),
                        Pair(KEY_TYPE, FALLBACK_NULL),
                        Pair(KEY_USER_CODE, FALLBACK_NULL),
                        Pair(KEY_USER_CODE_SOURCE, FALLBACK_NULL),
                    )
                )
            })
            .also { disposables.add(it) }
    }
}
