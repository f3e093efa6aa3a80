/*
 * Suspending ServiceContainer extension that passes cacheState to syncStore.
 */
package altitude2

internal suspend fun ServiceContainer.loadCache() {
    syncStore(cacheState)
}
