package app.db.fair;

import java.util.concurrent.Executor;

// Runs every task directly on the calling thread.
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(final Runnable task) {
        // Exceptions from the task reach the caller of execute; nothing is queued or deferred.
        task.run();
    }
}
