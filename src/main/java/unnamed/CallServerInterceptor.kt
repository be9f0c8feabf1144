package unnamed

import java.io.IOException
import java.net.ProtocolException

class CallServerInterceptor(
        val forWebSocket: Boolean
) : zg5 {

    
    @Throws(IOException::class)
    override fun a(chain: zg5.a): jh5 {
        val realChain = chain as qi5
        val exchange = realChain.d!!
        val request = realChain.f

        val requestBody = request.e
        // Taken before the headers are written, so it also counts header write time.
        val sentRequestMillis = System.currentTimeMillis()
        exchange.a(request)

        var invokeStartEvent = true
        var responseBuilder: jh5.a? = null
        // A body is sent only when pi5.a accepts the method and a body is present.
        if (pi5.a(request.c) && requestBody != null) {
            
            // With Expect: 100-continue, headers are flushed and a response is read before any
            // body is sent. A non-null builder means the body is skipped.
            if ("100-continue".equals(xg5.b.a(request.d.a, "Expect"), ignoreCase = true)) {
                try {
                    exchange.f.c()
                } catch (e: IOException) {
                    exchange.d.b(exchange.c, e)
                    exchange.a(e)
                    throw e
                }
                exchange.d.h(exchange.c)
                responseBuilder = exchange.a(true)
                // The response-start event has already fired here, so it is not fired again below.
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                val countingSink = bl5(exchange.a(request, false))
                requestBody.a(countingSink)
                countingSink.close()
            } else {
                exchange.b.a(exchange, true, false, null)

                if (!exchange.a()!!.a()) {
                    exchange.f.b()!!.b()
                }
            }
        } else {
            exchange.b.a(exchange, true, false, null)
        }
        // Each IO failure is reported to the listener and the exchange before it is rethrown.
        try {
            exchange.f.a()
        } catch (e: IOException) {
            exchange.d.b(exchange.c, e)
            exchange.a(e)
            throw e
        }

        if (invokeStartEvent) {
            exchange.d.h(exchange.c)
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.a(false)!!
        }

        responseBuilder.a = request
        responseBuilder.e = exchange.a()!!.d
        responseBuilder.k = sentRequestMillis
        responseBuilder.l = System.currentTimeMillis()
        var response = responseBuilder.a()
        var code = response.e

        // A 100 status is interim, so the next response is read to replace it, with the same
        // request and timestamps.
        if (code == 100) {
            
            responseBuilder = exchange.a(false)!!

            responseBuilder.a = request
            responseBuilder.e = exchange.a()!!.d
            responseBuilder.k = sentRequestMillis
            responseBuilder.l = System.currentTimeMillis()
            response = responseBuilder.a()

            code = response.e
        }

        exchange.d.a(exchange.c, response)

        val bodyBuilder = jh5.a(response)
        val body: kh5
        // A WebSocket upgrade answered with 101 gets qh5.c instead of a stream-backed body.
        if (forWebSocket && code == 101) {
            body = qh5.c
        } else {
            try {
                exchange.d.g(exchange.c)
                val contentType = response.a("Content-Type")
                val contentLength = exchange.f.b(response)
                val source = exchange.f.a(response)
                body = ri5(contentType, contentLength, cl5(exchange.b(source, contentLength)))
            } catch (e: IOException) {
                exchange.d.c(exchange.c, e)
                exchange.a(e)
                throw e
            }
        }
        bodyBuilder.g = body
        response = bodyBuilder.a()

        // A close on either the request or the response Connection header triggers this.
        if ("close".equals(xg5.b.a(response.b.d.a, "Connection"), ignoreCase = true) ||
                "close".equals(response.a("Connection"), ignoreCase = true)) {
            exchange.f.b()!!.b()
        }

        // 204 and 205 must carry no body. A null body counts as -1 and passes; any positive length
        // fails.
        if ((code == 204 || code == 205) && (response.h?.d() ?: -1L) > 0L) {
            throw ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.h?.d())
        }

        return response
    }
}
