/*
 * Base observer that turns every failure into a model Error before a subclass sees it.
 */
package com.obvazo.base.datahandling

import com.obvazo.base.api.model.Error
import io.reactivex.observers.DisposableSingleObserver

/**
 * A single result: onSuccess with the value, or onError with the model Error. A failure that
 * carries no server Error (no connection, unreadable answer) becomes COMMON_ERROR_CODE.
 */
abstract class ResultObserver<T> : DisposableSingleObserver<T>() {

    abstract fun onError(error: Error)

    /**
     * Final, so subclasses handle only the Error overload; a ResultException gives its own Error,
     * and anything else gives the common one.
     */
    final override fun onError(e: Throwable) {
        onError((e as? ResultException)?.error
            ?: Error(Error.COMMON_ERROR_CODE, Error.COMMON_ERROR_MESSAGE, null, null))
    }
}
