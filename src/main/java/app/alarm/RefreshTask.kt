/*
 * Runs ScopedRefreshTask inside a fresh coroutine scope, which waits for all its child coroutines.
 */
package app.alarm

import kotlinx.coroutines.coroutineScope

public class RefreshTask(
    private val owner: AlarmScheduler,
) {
    public suspend operator fun invoke() {
        coroutineScope { ScopedRefreshTask(owner).invoke(this) }
    }
}
