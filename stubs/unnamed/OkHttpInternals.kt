// Stand-ins for the OkHttp 4 internals CallServerInterceptor and Route call (short names zg5, qi5, fh5, xg5, pi5, jh5, kh5, ri5, qh5, bl5, cl5, cg5): an exchange held in memory, no network.
package unnamed

import java.io.IOException
import javax.net.ssl.SSLSocketFactory

/** Interceptor, with its Chain `a`. */
interface zg5 {
    fun a(chain: a): jh5

    interface a
}

/** RealInterceptorChain: d is the exchange, f the request. */
class qi5(@JvmField var d: Exchange?, @JvmField val f: fh5) : zg5.a

/** Request: c is the method, d the headers, e the body. */
class fh5(@JvmField val c: String, @JvmField val d: xg5, @JvmField val e: RequestBody?)

/** Headers: a holds names and values in turn. */
class xg5(@JvmField val a: Array<String>) {
    companion object b {
        fun a(namesAndValues: Array<String>, name: String): String? {
            var i = namesAndValues.size - 2
            while (i >= 0) {
                if (name.equals(namesAndValues[i], ignoreCase = true)) return namesAndValues[i + 1]
                i -= 2
            }
            return null
        }
    }
}

/** HttpMethod: a tells whether the method may carry a body. */
object pi5 {
    fun a(method: String): Boolean = method != "GET" && method != "HEAD"
}

open class RequestBody(val content: ByteArray) {
    open fun a(sink: bl5) = sink.write(content)
}

/** RealBufferedSink: collects what is written and hands it to its sink on close. */
class bl5(val sink: Sink) {
    val buffer = Buffer()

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
class cl5(val source: Source)

/** Response: b is the request, e the code, h the body; a(name) reads a header. */
class jh5(@JvmField val b: fh5, @JvmField val e: Int, @JvmField val h: kh5?, @JvmField val headers: xg5, @JvmField val handshake: Any?) {
    fun a(name: String): String? = xg5.b.a(headers.a, name)

    /** Response.Builder: a is the request, e the handshake, k and l the sent and received times, g the body. */
    class a() {
        @JvmField var a: fh5? = null
        @JvmField var code: Int = 200
        @JvmField var headers = xg5(arrayOf())
        @JvmField var e: Any? = null
        @JvmField var k: Long = 0L
        @JvmField var l: Long = 0L
        @JvmField var g: kh5? = null

        constructor(response: jh5) : this() {
            a = response.b
            code = response.e
            headers = response.headers
            e = response.handshake
            g = response.h
        }

        fun a(): jh5 = jh5(a!!, code, g, headers, e)
    }
}

/** ResponseBody: d() is its content length. */
open class kh5(private val contentLength: Long) {
    fun d(): Long = contentLength
}

/** RealResponseBody. */
class ri5(val contentType: String?, contentLength: Long, val source: cl5) : kh5(contentLength)

/** Util: c is the empty response body. */
object qh5 {
    @JvmField
    val c = kh5(0L)
}

class HttpCall

/** EventListener: b requestFailed, h responseHeadersStart, a responseHeadersEnd, g responseBodyStart, c responseFailed. */
open class CallEvents {
    open fun b(call: HttpCall, e: IOException) {}

    open fun h(call: HttpCall) {}

    open fun a(call: HttpCall, response: jh5) {}

    open fun g(call: HttpCall) {}

    open fun c(call: HttpCall, e: IOException) {}
}

/** A connection: a() isMultiplexed, b() noNewExchanges, d the handshake. */
class RealConnection {
    @JvmField var d: Any? = null
    var noNewExchanges = false

    fun a(): Boolean = false

    fun b() {
        noNewExchanges = true
    }
}

/** Transmitter: a(...) records that an exchange's request or response is done. */
class Transmitter {
    var requestDone = false
    var responseDone = false

    fun a(exchange: Exchange, requestDone: Boolean, responseDone: Boolean, e: IOException?): IOException? {
        this.requestDone = this.requestDone || requestDone
        this.responseDone = this.responseDone || responseDone
        return e
    }
}

/** ExchangeCodec held in memory: it counts the request body bytes and answers with the given response and its bytes. */
class ExchangeCodec(val connection: RealConnection, var response: jh5.a?, val responseBody: Source) {
    var request: fh5? = null
    var requestBodyBytes = 0L

    fun c() {}

    fun a() {}

    fun b(): RealConnection? = connection

    fun b(response: jh5): Long = response.a("Content-Length")?.toLongOrNull() ?: -1L

    fun a(response: jh5): Source = responseBody
}

/** Exchange: b transmitter, c call, d event listener, f codec. */
class Exchange(@JvmField val b: Transmitter, @JvmField val c: HttpCall, @JvmField val d: CallEvents, @JvmField val f: ExchangeCodec) {
    var failure: IOException? = null

    fun a(request: fh5) {
        f.request = request
    }

    fun a(expectContinue: Boolean): jh5.a? = f.response

    fun a(e: IOException) {
        failure = e
    }

    fun a(request: fh5, duplex: Boolean): Sink = object : Sink {
        override fun write(source: Buffer, byteCount: Long) {
            f.requestBodyBytes += byteCount
        }

        override fun timeout(): Timeout = Timeout()

        override fun flush() {}

        override fun close() {}
    }

    fun a(): RealConnection? = f.b()

    /** ResponseBodySource: reads through to the codec's source. */
    fun b(delegate: Source, contentLength: Long): Source = object : Source {
        override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)
    }
}

/** Address: f is the SSL socket factory, null for plain HTTP. */
class cg5(@JvmField val f: SSLSocketFactory?)
