/*
 * Wraps a Sink so that each write, flush and close runs between asyncTimeout.enter() and an exit
 * call. An IOException is rethrown through newTimeoutException when exit() reports a timeout.
 * Large writes are cut into chunks on segment boundaries, so the timeout covers one chunk at a
 * time rather than the whole write.
 */
package unnamed

import java.io.IOException

class AsyncTimeoutSink(val asyncTimeout: AsyncTimeout, val sink: Sink) : Sink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        var byteCount = byteCount
        // A negative byteCount, or one larger than source.size, is rejected before any byte is
        // written.
        checkOffsetAndCount(source.size, 0L, byteCount)
        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            // The head is non-null here because byteCount is positive and no larger than
            // source.size.
            var s = source.head!!
            // Whole segments are added until the total reaches 65536, so a chunk can pass 65536 by
            // less than one segment. With 8192-byte segments and byteCount 100000, the chunks are
            // 65536 and then 34464, the last trimmed to byteCount.
            while (toWrite < 65536L) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            asyncTimeout.enter()
            try {
                sink.write(source, toWrite)
                byteCount -= toWrite
                // This flag becomes true only once the wrapped call returns normally, so the
                // finally block passes true on success and false when anything escaped.
                throwOnTimeout = true
            } catch (e: IOException) {
                // When asyncTimeout.exit() is true the error goes through
                // asyncTimeout.newTimeoutException(e); otherwise it is rethrown unchanged.
                throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
            } finally {
                asyncTimeout.exit(throwOnTimeout)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            asyncTimeout.exit(throwOnTimeout)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            sink.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            asyncTimeout.exit(throwOnTimeout)
        }
    }

    /**
     * Returns the same object that enter and exit use, so a deadline set by the caller governs
     * these calls.
     */
    override fun timeout(): Timeout {
        return asyncTimeout
    }

    override fun toString(): String = "AsyncTimeout.sink($sink)"
}
