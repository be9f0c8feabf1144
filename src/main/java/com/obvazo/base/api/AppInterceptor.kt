package com.obvazo.base.api

import android.content.Context

import com.obvazo.R

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds API headers to outgoing requests; all other requests pass through unchanged.
 */
class AppInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val url = request.url.toString()
        val base = context.getString(R.string.base_url)
        // Only requests to the app's own backend get the API headers
        if (url.contains(base)) {
            val headersBuilder = request.newBuilder()
            val authorize = "YOUR_API_TOKEN"
            headersBuilder.addHeader("Authorization", authorize)
            headersBuilder.addHeader("App-version", "1.6")
            // Rebuild with the original URL, method, body and tags; only the headers differ.
            request = headersBuilder.build()
        }
        return chain.proceed(request)
    }
}
