/*
 * Rx extensions that catch an HttpApiException with code UNAUTHORIZED or EXPIRED_TOKEN, run a
 * caller-supplied Completable, then emit the same error again. The Observable variant holds the
 * logic, and the Completable and Single variants convert to Observable, delegate, and convert
 * back. The stream is not resubscribed, so downstream still receives the error.
 */
package app.util2

import android.annotation.SuppressLint
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.HttpApiException.ErrorCode
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * On authorization errors, runs the given completable (for instance a token refresh) and then emits the original error
 */

@SuppressLint("CheckResult")
fun Completable.retryCompletableOnAuth(function: () -> Completable) =
	toObservable<Any>().retryObservableOnAuth(function).ignoreElements()

@SuppressLint("CheckResult")
fun <T> Observable<T>.retryObservableOnAuth(function: () -> Completable): Observable<T> {
	return onErrorResumeNext(Function<Throwable, Observable<T>> { error ->
		if (error is HttpApiException && (error.error == ErrorCode.UNAUTHORIZED || error.error == ErrorCode.EXPIRED_TOKEN)) {
			// andThen subscribes to the error only after the Completable completes; if that
			// Completable fails, its error replaces the original.
			function().andThen(Observable.error<T>(error))
		} else Observable.error<T>(error)
	})
}

@SuppressLint("CheckResult")
fun <T> Single<T>.retrySingleOnAuth(function: () -> Completable): Single<T> =
	toObservable().retryObservableOnAuth(function).singleOrError()
