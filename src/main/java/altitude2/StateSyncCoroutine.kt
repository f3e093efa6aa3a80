/*
 * Suspending ServiceContainer extension that calls phoneMonitor.sync with IdleState.
 */
package altitude2

internal suspend fun ServiceContainer.stateSync() {
    phoneMonitor.sync(IdleState)
}
