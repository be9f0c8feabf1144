/*
 * Declares a Cloneable interface that holds an empty nested Marker interface.
 */
package unnamed

interface CloneableMarker : Cloneable {
    interface Marker
}
