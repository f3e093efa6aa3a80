/*
 * Suspends to return the value that owner.reader.read() produces.
 */
package telemetry

internal class ValueSupplier(
    private val owner: PhoneStatusSource
) {
    suspend fun supply(): Any? {
        return owner.reader.read()
    }
}
