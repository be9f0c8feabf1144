/*
 * Qualifier that wraps an optional string. Two ValueHolders are equal when their values match,
 * including when both are null, and a null value hashes to 0.
 */
package unnamed

class ValueHolder(override val value: String?) : Qualifier {
    override fun equals(other: Any?): Boolean {
        return this === other || other is ValueHolder && value == other.value
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "q:'$value'"
}
