/*
 * Suspending ServiceContainer extension that passes phoneSource to syncStore.
 */
package altitude2

internal suspend fun ServiceContainer.reload() {
    syncStore(phoneSource)
}
