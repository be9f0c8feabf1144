// RxJava 2's CompositeDisposable, Single.subscribe and Single.subscribeWith under the short names RemindNextEpisodeService uses.
package unnamed

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

typealias e95 = CompositeDisposable

fun e95.b(disposable: Disposable) = add(disposable)

fun <T> Single<T>.a(observer: SingleObserver<in T>) = subscribe(observer)

fun <T, E : SingleObserver<in T>> Single<T>.c(observer: E): E = subscribeWith(observer)
