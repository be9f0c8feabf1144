/*
 * Sends one HTTP exchange over the chain's Exchange. It writes the request headers, then writes
 * the body or skips it. With "Expect: 100-continue", it reads the server's answer before deciding
 * whether to send the body. It then finishes the request, reads the response headers, skipping one
 * 100 response, and attaches a streaming body. Each phase is reported to the exchange's event
 * listener. Failures call requestFailed or responseFailed and trackFailure before the exception is
 * rethrown.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException

class CallServerInterceptor(
        val forWebSocket: Boolean
) : Interceptor {

    
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The chain must be a RealInterceptorChain that already holds an exchange; otherwise the
        // cast or the !! throws.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange!!
        val request = realChain.request

        val requestBody = request.body
        // Taken before the headers are written, and stored later as sentRequestAtMillis on every
        // response built here.
        val sentRequestMillis = System.currentTimeMillis()
        exchange.writeRequestHeaders(request)

        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        // A body is sent only when HttpMethod.permitsRequestBody accepts the method and a body is
        // present.
        if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
            
            // The headers are flushed and the response headers read before any body. A null
            // builder lets the body be written below; a non-null builder is a final answer, and
            // the body is never sent.
            if ("100-continue".equals(Headers.get(request.headers.namesAndValues, "Expect"), ignoreCase = true)) {
                try {
                    exchange.codec.flushRequest()
                } catch (e: IOException) {
                    exchange.eventListener.requestFailed(exchange.call, e)
                    exchange.trackFailure(e)
                    throw e
                }
                exchange.eventListener.responseHeadersStart(exchange.call)
                responseBuilder = exchange.readResponseHeaders(true)
                // responseHeadersStart has already fired here, so it is not fired again below.
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                val countingSink = RealBufferedSink(exchange.createRequestBody(request, false))
                requestBody.writeTo(countingSink)
                countingSink.close()
            } else {
                // The body was skipped, so the request side is marked done. A non-multiplexed
                // connection then takes no new exchanges.
                exchange.transmitter.exchangeMessageDone(exchange, true, false, null)

                if (!exchange.connection()!!.isMultiplexed()) {
                    exchange.codec.connection()!!.noNewExchanges()
                }
            }
        } else {
            // With no body, the request side is marked done right after the headers.
            exchange.transmitter.exchangeMessageDone(exchange, true, false, null)
        }
        try {
            exchange.codec.finishRequest()
        } catch (e: IOException) {
            exchange.eventListener.requestFailed(exchange.call, e)
            exchange.trackFailure(e)
            throw e
        }

        if (invokeStartEvent) {
            exchange.eventListener.responseHeadersStart(exchange.call)
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
        }

        responseBuilder.request = request
        responseBuilder.handshake = exchange.connection()!!.handshake
        responseBuilder.sentRequestAtMillis = sentRequestMillis
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
        var response = responseBuilder.build()
        var code = response.code

        // A 100 response read here is dropped and the next headers are read in its place. Only one
        // such response is skipped.
        if (code == 100) {
            
            responseBuilder = exchange.readResponseHeaders(false)!!

            responseBuilder.request = request
            responseBuilder.handshake = exchange.connection()!!.handshake
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            response = responseBuilder.build()

            code = response.code
        }

        exchange.eventListener.responseHeadersEnd(exchange.call, response)

        val bodyBuilder = Response.Builder(response)
        val body: ResponseBody
        // A WebSocket upgrade answered with 101 gets Util.EMPTY_RESPONSE instead of a stream-backed
        // body.
        if (forWebSocket && code == 101) {
            body = Util.EMPTY_RESPONSE
        } else {
            try {
                exchange.eventListener.responseBodyStart(exchange.call)
                val contentType = response.header("Content-Type")
                val contentLength = exchange.codec.reportedContentLength(response)
                val source = exchange.codec.openResponseBodySource(response)
                // The body streams from the codec's source, wrapped in ResponseBodySource together
                // with the reported length.
                body = RealResponseBody(contentType, contentLength, RealBufferedSource(exchange.ResponseBodySource(source, contentLength)))
            } catch (e: IOException) {
                exchange.eventListener.responseFailed(exchange.call, e)
                exchange.trackFailure(e)
                throw e
            }
        }
        bodyBuilder.body = body
        response = bodyBuilder.build()

        // "Connection: close" on either the request or the response stops the connection from
        // taking further exchanges.
        if ("close".equals(Headers.get(response.request.headers.namesAndValues, "Connection"), ignoreCase = true) ||
                "close".equals(response.header("Connection"), ignoreCase = true)) {
            exchange.codec.connection()!!.noNewExchanges()
        }

        // For example, a 204 with Content-Length 10 throws. An unknown length (-1) or a null body
        // passes.
        if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1L) > 0L) {
            throw ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.body?.contentLength())
        }

        return response
    }
}
