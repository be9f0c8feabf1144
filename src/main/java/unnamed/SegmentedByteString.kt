/*
 * A byte string that reads its bytes in place from the backing arrays of a Buffer's segments
 * instead of copying them. fromBuffer walks the buffer twice: the first pass counts segments, and
 * the second fills the segments array and a directory. The directory's first half holds cumulative
 * end offsets and its second half holds each segment's start position inside its array. Every
 * read, comparison, hash and write maps a logical offset to a segment through these two halves.
 * base64, hex, lowercasing and toString first flatten the bytes into a plain ByteString through
 * collectBytes.
 */
package unnamed

import java.security.MessageDigest
import java.util.Arrays

/**
 * EMPTY.data is passed to the parent constructor. This class serves its bytes from segments and
 * directory instead.
 */
class SegmentedByteString private constructor(
        @Transient val segments: Array<ByteArray>,
        @Transient val directory: IntArray) : ByteString(EMPTY.data) {

  /**
   * This binary-searches the end offsets for pos + 1. With ends [3,7], pos 2 finds 3 at index 0,
   * and pos 3 misses 4 with insertion point 1, so it maps to segment 1.
   */
  fun segmentIndex(pos: Int): Int {
    val i = Arrays.binarySearch(directory, 0, segments.size, pos + 1)
    return if (i >= 0) i else i.inv()
  }
  public override fun base64(): String = toByteString().base64();

  public override fun hex(): String = toByteString().hex();

  public override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase();

  /**
   * The digest is fed each segment's slice in order, so the bytes are never combined into one
   * array.
   */
  public override fun digest(algorithm: String): ByteString {
    val digest = MessageDigest.getInstance(algorithm)

    var pos = 0
    for (s in segments.indices) {
      val segmentPos = directory[s + segments.size]
      val nextSegmentOffset = directory[s]
      digest.update(segments[s], segmentPos, nextSegmentOffset - pos)
      pos = nextSegmentOffset
    }
    return ByteString(digest.digest())
  }

  public override fun toByteArray(): ByteArray = collectBytes();

  override fun getByte(i: Int): Byte {
    // The total size is the last cumulative end offset, and an out-of-range index fails here.
    checkOffsetAndCount(directory[segments.size - 1].toLong(), i.toLong(), 1L)
    val segment = segmentIndex(i)
    // With ends [3,7] and starts [10,0], i=5 maps to segment 1 with offset 3 and start 0, so it
    // reads segments[1][2]. i=1 reads segments[0][11].
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segment + segments.size]
    return segments[segment][i - segmentOffset + segmentPos]
  }

  override fun getSize(): Int {
    return directory[segments.size - 1]
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    } else if (other is ByteString && other.getSize() == getSize() && rangeEquals(0, other, 0, getSize())) {
      return true
    }
    return false
  }

  public override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
    // An out-of-range request returns false instead of throwing.
    if (offset < 0 || offset > getSize() - byteCount) {
      return false
    }

    var segment = segmentIndex(offset)
    var pos = offset
    var otherPos = otherOffset
    var remaining = byteCount
    while (remaining > 0) {
      val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
      val segmentPos = directory[segment + segments.size]
      val segmentSize = directory[segment] - segmentOffset
      // Each step compares no more than the bytes left in the current segment after pos, then
      // moves to the next segment.
      val length = minOf(remaining, segmentSize + segmentOffset - pos)
      if (!other.rangeEquals(otherPos, segments[segment], pos - segmentOffset + segmentPos, length)) {
        return false
      }
      pos += length
      otherPos += length
      remaining -= length
      segment++
    }

    return true
  }

  public override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
    // This also rejects ranges that fall outside the other array.
    if (offset < 0 || offset > getSize() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
      return false
    }

    var segment = segmentIndex(offset)
    var pos = offset
    var otherPos = otherOffset
    var remaining = byteCount
    while (remaining > 0) {
      val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
      val segmentPos = directory[segment + segments.size]
      val segmentSize = directory[segment] - segmentOffset
      val length = minOf(remaining, segmentSize + segmentOffset - pos)
      if (!arrayRangeEquals(segments[segment], pos - segmentOffset + segmentPos, other, otherPos, length)) {
        return false
      }
      pos += length
      otherPos += length
      remaining -= length
      segment++
    }

    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means not yet computed, so a content hash that is truly 0 gets
    // recomputed on every call.
    var result = cachedHashCode
    if (result != 0) return result

    result = 1
    var s = 0
    var pos = 0
    val segmentCount = segments.size
    while (s < segmentCount) {
      val segmentPos = directory[segmentCount + s]
      val nextSegmentOffset = directory[s]
      val segment = segments[s]
      // Despite its name, this value is the end index within the backing array: start position
      // plus slice length.
      val segmentSize = nextSegmentOffset - pos + segmentPos

      var i = segmentPos
      while (i < segmentSize) {
        result = 31 * result + segment[i]
        i++
      }

      pos = nextSegmentOffset
      s++
    }
    cachedHashCode = result
    return result;
  }

  /**
   * This copies each slice in order into a new array of getSize() bytes.
   */
  fun collectBytes(): ByteArray {
    val result = ByteArray(getSize())
    var resultPos = 0
    var pos = 0
    var s = 0
    val segmentCount = segments.size
    while (s < segmentCount) {
      val segmentPos = directory[segmentCount + s]
      val nextSegmentOffset = directory[s]
      System.arraycopy(segments[s], segmentPos, result, resultPos, nextSegmentOffset - pos)
      resultPos += nextSegmentOffset - pos
      pos = nextSegmentOffset
      s++
    }
    return result;
  }

  fun toByteString(): ByteString {
    return ByteString(collectBytes())
  }

  override fun write(buffer: Buffer) {
    var s = 0
    var offset = 0
    val segmentCount = segments.size
    while (s < segmentCount) {
      val pos = directory[segmentCount + s]
      val limit = directory[s]

      // Each segment gets a Segment over the same array, from its start position through the slice
      // length, without copying bytes.
      val segment = Segment(segments[s], pos, pos + (limit - offset), true, false)
      // If the buffer is empty, the segment becomes a one-node circular list linked to itself.
      // Otherwise it is pushed after the current tail, head.prev.
      if (buffer.head == null) {
        segment.prev = segment
        segment.next = segment.prev
        buffer.head =segment.next
      } else {
        buffer.head!!.prev!!.push(segment)
      }

      offset = limit
      s++
    }
    // The buffer size grows once by the full length after all segments are linked.
    buffer.size += getSize().toLong()
  }

  override fun toString(): String = toByteString().toString()

  companion object {

    @Suppress("UNCHECKED_CAST")
    fun fromBuffer(buffer: Buffer, byteCount: Int): SegmentedByteString {
      // This fails if byteCount is larger than the buffer holds.
      checkOffsetAndCount(buffer.size, 0, byteCount.toLong())

      // Walk through the buffer to count how many segments we'll need.
      var offset = 0
      var segmentCount = 0
      var s = buffer.head
      while (offset < byteCount) {
        if (s!!.limit == s.pos) {
          throw AssertionError("s.limit == s.pos")
        }
        // The last segment counted may be only partly needed to reach byteCount.
        offset += s.limit - s.pos
        segmentCount++
        s = s.next
      }

      // Walk through the buffer again to assign segments and build the directory.
      val segments = arrayOfNulls<ByteArray>(segmentCount)
      val directory = IntArray(segmentCount * 2)
      offset = 0
      segmentCount = 0
      s = buffer.head
      while (offset < byteCount) {
        segments[segmentCount] = s!!.data
        offset += s.limit - s.pos
        // The offset is capped at byteCount. For example, two 5-byte segments with byteCount 7
        // give end offsets [5,7].
        directory[segmentCount] = minOf(offset, byteCount)
        directory[segmentCount + segments.size] = s.pos
        // Each source segment is flagged shared, since its array is now also referenced by this
        // object.
        s.shared = true
        segmentCount++
        s = s.next
      }

      // The unchecked cast holds because the second pass fills every slot.
      return SegmentedByteString(segments as Array<ByteArray>, directory);
    }
  }
}
