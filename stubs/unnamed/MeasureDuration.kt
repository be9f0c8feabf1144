// Koin's measureDuration (ms a block takes); Koin 2.1.6's own is built on an early kotlin.time API that today's Kotlin runtime no longer has.
package unnamed

fun measureDuration(code: () -> Unit): Double {
    val start = System.nanoTime()
    code()
    return (System.nanoTime() - start) / 1_000_000.0
}
