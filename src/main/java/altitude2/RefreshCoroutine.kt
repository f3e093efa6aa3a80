/*
 * Suspending ServiceContainer extension that passes configHolder to syncStore.
 */
package altitude2

internal suspend fun ServiceContainer.refresh() {
    syncStore(configHolder)
}
