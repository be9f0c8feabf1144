// Stand-ins for Okio 2 pieces (ByteString, Buffer, Segment, Sink, Timeout, AsyncTimeout) as SegmentedByteString and AsyncTimeoutSink use them.
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import java.io.InterruptedIOException
import java.security.MessageDigest

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

open class ByteString(val data: ByteArray) {
    @Transient
    var cachedHashCode: Int = 0

    open fun base64(): String = java.util.Base64.getEncoder().encodeToString(data)

    open fun hex(): String = data.joinToString("") { "%02x".format(it) }

    open fun toAsciiLowercase(): ByteString =
        ByteString(ByteArray(data.size) { if (data[it] in 65..90) (data[it] + 32).toByte() else data[it] })

    open fun digest(algorithm: String): ByteString = ByteString(MessageDigest.getInstance(algorithm).digest(data))

    open fun toByteArray(): ByteArray = data.copyOf()

    open fun getByte(i: Int): Byte = data[i]

    open fun getSize(): Int = data.size

    open fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean =
        other.rangeEquals(otherOffset, data, offset, byteCount)

    open fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean =
        offset >= 0 && offset <= data.size - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount &&
            arrayRangeEquals(data, offset, other, otherOffset, byteCount)

    open fun write(buffer: Buffer) = buffer.write(data)

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.getSize() == data.size && other.rangeEquals(0, data, 0, data.size)

    override fun hashCode(): Int {
        if (cachedHashCode == 0) cachedHashCode = data.contentHashCode()
        return cachedHashCode
    }

    /**
     * Always gives size and full hex here, while Okio shows readable UTF-8 as text, gives [size=0]
     * when empty and cuts the hex after 64 bytes.
     */
    override fun toString(): String = "[size=${data.size} hex=${hex()}]"

    companion object {
        @JvmField
        val EMPTY = ByteString(ByteArray(0))
    }
}

/** A piece of a buffer: data[pos until limit], in a circular list. */
class Segment(val data: ByteArray, var pos: Int, var limit: Int, var shared: Boolean, var owner: Boolean) {
    var next: Segment? = null
    var prev: Segment? = null

    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }
}

/** Bytes held in a circular list of segments. */
class Buffer {
    var head: Segment? = null
    var size: Long = 0L

    fun write(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        // Here each call makes one segment holding the whole array, while Okio's Buffer fills
        // pooled segments of at most 8192 bytes, starting in the tail's spare room.
        val segment = Segment(bytes.copyOf(), 0, bytes.size, false, true)
        val h = head
        if (h == null) {
            segment.prev = segment
            segment.next = segment
            head = segment
        } else {
            h.prev!!.push(segment)
        }
        size += bytes.size
    }
}

/** Sink. */
interface Sink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)

    fun timeout(): Timeout
}

/** Timeout. */
open class Timeout

/** AsyncTimeout: enter() enters, exit() exits and tells whether the time ran out. */
open class AsyncTimeout(val timeoutMillis: Long) : Timeout() {
    var enteredAt = 0L

    fun enter() {
        enteredAt = System.currentTimeMillis()
    }

    fun exit(): Boolean {
        val timedOut = timeoutMillis > 0 && enteredAt > 0 && System.currentTimeMillis() - enteredAt > timeoutMillis
        enteredAt = 0L
        return timedOut
    }

    fun newTimeoutException(cause: IOException?): IOException = InterruptedIOException("timeout").apply { if (cause != null) initCause(cause) }

    fun exit(throwOnTimeout: Boolean) {
        if (exit() && throwOnTimeout) throw newTimeoutException(null)
    }
}
