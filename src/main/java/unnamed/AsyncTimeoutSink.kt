package unnamed

import java.io.IOException

class AsyncTimeoutSink(val asyncTimeout: AsyncTimeout, val sink: gl5) : gl5 {

    @Throws(IOException::class)
    override fun a(source: pk5, byteCount: Long) {
        var byteCount = byteCount
        oh5.a(source.b, 0L, byteCount)
        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.a!!
            // Whole segments are summed up to a 64 KiB cap, and the last one may overshoot. For
            // example, 60 KiB plus an 8 KiB segment gives a 68 KiB write.
            while (toWrite < 65536L) {
                val segmentSize = (s.c - s.b).toLong()
                toWrite += segmentSize
                // The total is clamped to the remaining count, so no bytes beyond byteCount are
                // written.
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.f!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            asyncTimeout.f()
            try {
                sink.a(source, toWrite)
                byteCount -= toWrite
                // This is set only after a successful write, so the finally block passes false
                // whenever the write threw.
                throwOnTimeout = true
            } catch (e: IOException) {
                // When asyncTimeout.g() is true the error goes through asyncTimeout.a(e);
                // otherwise it is rethrown unchanged.
                throw if (asyncTimeout.g()) asyncTimeout.a(e) else e
            } finally {
                asyncTimeout.a(throwOnTimeout)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        // flush and close wrap a single call in the same way as each write.
        var throwOnTimeout = false
        asyncTimeout.f()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.g()) asyncTimeout.a(e) else e
        } finally {
            asyncTimeout.a(throwOnTimeout)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        var throwOnTimeout = false
        asyncTimeout.f()
        try {
            sink.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.g()) asyncTimeout.a(e) else e
        } finally {
            asyncTimeout.a(throwOnTimeout)
        }
    }

    override fun u(): jl5 {
        return asyncTimeout
    }

    override fun toString(): String = "AsyncTimeout.sink($sink)"
}
