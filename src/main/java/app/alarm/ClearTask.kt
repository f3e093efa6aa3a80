/*
 * Suspending callable that simply runs the owner's refreshAll when invoked.
 */
package app.alarm

public class ClearTask(
    private val owner: AlarmScheduler,
) {
    public suspend operator fun invoke() {
        owner.refreshAll()
    }
}
