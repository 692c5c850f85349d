// Stand-in for the task library's queued completion listener (Firebase task API, not rebuilt).
package e5;

import java.util.concurrent.Executor;

public class u_2<T> {
    private final Executor executor;
    private final c<T> listener;

    public u_2(Executor executor, c<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(h<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
