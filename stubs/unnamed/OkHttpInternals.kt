// Stand-ins for the OkHttp 4 internals CallServerInterceptor and Route call (Interceptor, RealInterceptorChain, Request, Headers, HttpMethod, Response, ResponseBody, RealResponseBody, Util, RealBufferedSink, RealBufferedSource, Address, EventListener, RealConnection, Transmitter, ExchangeCodec, Exchange): an exchange held in memory, no network.
package unnamed

import java.io.IOException
import javax.net.ssl.SSLSocketFactory

/** Interceptor, with its Chain. */
interface Interceptor {
    fun intercept(chain: Chain): Response

    interface Chain
}

/** RealInterceptorChain. */
class RealInterceptorChain(@JvmField var exchange: Exchange?, @JvmField val request: Request) : Interceptor.Chain

/** Request. */
class Request(@JvmField val method: String, @JvmField val headers: Headers, @JvmField val body: RequestBody?)

/** Headers: namesAndValues holds names and values in turn. */
class Headers(@JvmField val namesAndValues: Array<String>) {
    companion object {
        fun get(namesAndValues: Array<String>, name: String): String? {
            var i = namesAndValues.size - 2
            while (i >= 0) {
                if (name.equals(namesAndValues[i], ignoreCase = true)) return namesAndValues[i + 1]
                i -= 2
            }
            return null
        }
    }
}

/** HttpMethod: permitsRequestBody tells whether the method may carry a body. */
object HttpMethod {
    fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"
}

open class RequestBody(val content: ByteArray) {
    open fun writeTo(sink: RealBufferedSink) = sink.write(content)
}

/** RealBufferedSink: collects what is written and hands it to its sink on close. */
class RealBufferedSink(val sink: Sink) {
    val buffer = Buffer()

    /**
     * Bytes stay in the buffer until close in this stub, while Okio's RealBufferedSink hands full
     * segments to its sink as they fill.
     */
    fun write(bytes: ByteArray) = buffer.write(bytes)

    fun close() {
        sink.write(buffer, buffer.size)
        sink.close()
    }
}

/** Source of response bytes. */
interface Source {
    fun read(sink: Buffer, byteCount: Long): Long
}

/** RealBufferedSource. */
class RealBufferedSource(val source: Source)

/** Response: header(name) reads a header. */
class Response(@JvmField val request: Request, @JvmField val code: Int, @JvmField val body: ResponseBody?, @JvmField val headers: Headers, @JvmField val handshake: Any?) {
    fun header(name: String): String? = Headers.get(headers.namesAndValues, name)

    /** Response.Builder. */
    class Builder() {
        @JvmField var request: Request? = null
        @JvmField var code: Int = 200
        @JvmField var headers = Headers(arrayOf())
        @JvmField var handshake: Any? = null
        @JvmField var sentRequestAtMillis: Long = 0L
        @JvmField var receivedResponseAtMillis: Long = 0L
        @JvmField var body: ResponseBody? = null

        constructor(response: Response) : this() {
            request = response.request
            code = response.code
            headers = response.headers
            handshake = response.handshake
            body = response.body
        }

        // Here a null request throws NullPointerException and a negative code passes, while
        // OkHttp's build throws IllegalStateException for both.
        fun build(): Response = Response(request!!, code, body, headers, handshake)
    }
}

/** ResponseBody. */
open class ResponseBody(private val contentLength: Long) {
    fun contentLength(): Long = contentLength
}

/** RealResponseBody. */
class RealResponseBody(val contentType: String?, contentLength: Long, val source: RealBufferedSource) : ResponseBody(contentLength)

/** Util: EMPTY_RESPONSE is the empty response body. */
object Util {
    @JvmField
    val EMPTY_RESPONSE = ResponseBody(0L)
}

class HttpCall

/** EventListener. */
open class CallEvents {
    open fun requestFailed(call: HttpCall, e: IOException) {}

    open fun responseHeadersStart(call: HttpCall) {}

    open fun responseHeadersEnd(call: HttpCall, response: Response) {}

    open fun responseBodyStart(call: HttpCall) {}

    open fun responseFailed(call: HttpCall, e: IOException) {}
}

/** A connection. */
class RealConnection {
    @JvmField var handshake: Any? = null
    var noNewExchanges = false

    /**
     * Fixed at false here, while OkHttp reports true for an HTTP/2 connection.
     */
    fun isMultiplexed(): Boolean = false

    fun noNewExchanges() {
        noNewExchanges = true
    }
}

/** Transmitter: exchangeMessageDone(...) records that an exchange's request or response is done. */
class Transmitter {
    var requestDone = false
    var responseDone = false

    /**
     * Here this only sets the flags and returns e, while OkHttp's Transmitter ignores a stale
     * exchange and releases the connection once both sides are done.
     */
    fun exchangeMessageDone(exchange: Exchange, requestDone: Boolean, responseDone: Boolean, e: IOException?): IOException? {
        this.requestDone = this.requestDone || requestDone
        this.responseDone = this.responseDone || responseDone
        return e
    }
}

/** ExchangeCodec held in memory: it counts the request body bytes and answers with the given response and its bytes. */
class ExchangeCodec(val connection: RealConnection, var response: Response.Builder?, val responseBody: Source) {
    var request: Request? = null
    var requestBodyBytes = 0L

    fun flushRequest() {}

    fun finishRequest() {}

    fun connection(): RealConnection? = connection

    fun reportedContentLength(response: Response): Long = response.header("Content-Length")?.toLongOrNull() ?: -1L

    fun openResponseBodySource(response: Response): Source = responseBody
}

/** Exchange. */
class Exchange(@JvmField val transmitter: Transmitter, @JvmField val call: HttpCall, @JvmField val eventListener: CallEvents, @JvmField val codec: ExchangeCodec) {
    var failure: IOException? = null

    fun writeRequestHeaders(request: Request) {
        codec.request = request
    }

    fun readResponseHeaders(expectContinue: Boolean): Response.Builder? = codec.response

    fun trackFailure(e: IOException) {
        failure = e
    }

    fun createRequestBody(request: Request, duplex: Boolean): Sink = object : Sink {
        override fun write(source: Buffer, byteCount: Long) {
            codec.requestBodyBytes += byteCount
        }

        override fun timeout(): Timeout = Timeout()

        override fun flush() {}

        override fun close() {}
    }

    fun connection(): RealConnection? = codec.connection()

    /** Reads through to the codec's source. */
    inner class ResponseBodySource(private val delegate: Source, contentLength: Long) : Source {
        override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)
    }
}

/** Address: sslSocketFactory is null for plain HTTP. */
class Address(@JvmField val sslSocketFactory: SSLSocketFactory?)
