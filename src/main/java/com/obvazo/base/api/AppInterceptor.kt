package com.obvazo.base.api

import android.content.Context

import com.obvazo.R

import unnamed.fh5
import unnamed.jh5
import unnamed.qh5
import unnamed.qi5
import unnamed.zg5

/**
 * Adds API headers to outgoing requests; all other requests pass through unchanged.
 */
class AppInterceptor(private val context: Context) : zg5 {
    override fun a(chain: zg5.a): jh5 {
        val realChain = (chain as qi5)
        var request = realChain.f

        val url = request.b.h().toString()
        val base = context.getString(R.string.base_url)
        // Only requests to the app's own backend get the API headers
        if (url.contains(base)) {
            val requestUrl = request.b
            val method = request.c
            val body = request.e
            // Copy the tags into a mutable map so the rebuilt request keeps them.
            val tags = if (request.f.isEmpty()) LinkedHashMap() else request.f.toMutableMap()
            val headersBuilder = request.d.f()
            val authorize = "YOUR_API_TOKEN"
            headersBuilder.a("Authorization", authorize)
            headersBuilder.a("App-version", "1.6")
            checkNotNull(requestUrl) { "url == null" }
            // Rebuild with the original URL, method and body; only the headers differ.
            request = fh5(requestUrl, method, headersBuilder.a(), body, qh5.a(tags))
        }
        return realChain.a(request, realChain.c, realChain.d)
    }
}
