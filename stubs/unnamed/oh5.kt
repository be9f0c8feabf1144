// Stand-in for oh5, Okio's checkOffsetAndCount under a short name.
package unnamed

object oh5 {
    fun a(size: Long, offset: Long, byteCount: Long) = checkOffsetAndCount(size, offset, byteCount)
}
