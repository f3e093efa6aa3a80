/*
 * Suspending ServiceContainer extension that calls observeStore with storeState and StoreCallback.
 */
package altitude2

internal suspend fun ServiceContainer.storeFlush() {
    observeStore(storeState, StoreCallback)
}
