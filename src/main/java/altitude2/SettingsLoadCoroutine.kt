/*
 * Suspending ServiceContainer extension that passes settingsStore to syncStore.
 */
package altitude2

internal suspend fun ServiceContainer.loadSettings() {
    syncStore(settingsStore)
}
