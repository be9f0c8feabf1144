/*
 * Turns a raw Retrofit answer into either its body or a ResultException holding a model Error, so
 * subscribers only ever meet bodies and Errors.
 */
package com.obvazo.base.datahandling

import com.google.gson.Gson
import com.obvazo.base.api.model.Error
import io.reactivex.Single
import retrofit2.Response

/** Carries the model Error of an HTTP error answer down the Rx chain. */
class ResultException(val error: Error) : RuntimeException(error.message)

/**
 * A successful answer gives its body. An HTTP error gives the Error of its body, with the HTTP
 * status as the code when the body has none; a network failure passes on to ResultObserver.
 */
fun <T> Single<Response<T>>.retrofitResponseToResult(): Single<T> = map { response ->
    val body = response.body()
    /**
     * A 2xx answer with a null body falls through and is treated as an error.
     */
    if (response.isSuccessful && body != null) return@map body
    val parsed = try {
        // An absent error body passes null to Gson, which yields null; unparsable JSON throws and
        // is caught below.
        Gson().fromJson(response.errorBody()?.string(), Error::class.java)
    } catch (e: Exception) {
        null
    }
    /**
     * The throw happens inside map, so it reaches onError. For example, a 404 with an empty body
     * gives code 404 and the common message.
     */
    throw ResultException(
        Error(
            parsed?.errorCode ?: response.code(),
            parsed?.message ?: Error.COMMON_ERROR_MESSAGE,
            parsed?.updateUrl,
            parsed?.isUpdateInApp
        )
    )
}
