/*
 * Suspends to load and return the value held in owner.store.cache.
 */
package telemetry

internal class CachedValueLoader(
    private val owner: ConfigHolder
) {
    suspend fun load(): Any? {
        return owner.store.cache.load()
    }
}
