/*
 * Suspending ServiceContainer extension that calls observeStore with syncState and StoreCallback.
 */
package altitude2

internal suspend fun ServiceContainer.flushSync() {
    observeStore(syncState, StoreCallback)
}
